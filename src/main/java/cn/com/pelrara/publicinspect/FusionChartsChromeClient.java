/*
 * WebChromeClient for a FusionCharts view that keeps a reference to that chart and otherwise uses
 * the default behaviour.
 */
package cn.com.pelrara.publicinspect;

import android.webkit.WebChromeClient;

import cn.com.pelrara.publicinspect.widget.FusionCharts.FusionCharts;

public final class FusionChartsChromeClient extends WebChromeClient
{

    public FusionChartsChromeClient(FusionCharts fusioncharts)
    {
        super();
        charts = fusioncharts;
    }

    final FusionCharts charts;
}
