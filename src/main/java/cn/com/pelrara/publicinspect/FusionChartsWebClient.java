/*
 * Starts chart rendering once the chart page has finished loading, and schedules the render one
 * second later on the chart's WebView.
 */
package cn.com.pelrara.publicinspect;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.FusionCharts.FusionCharts;

public final class FusionChartsWebClient extends WebViewClient
{

    public FusionChartsWebClient(FusionCharts fusioncharts)
    {
        super();
        charts = fusioncharts;
    }

    public final void onPageFinished(WebView webview, String s)
    {

        Logger.debug("[FusionCharts]", (new StringBuilder("loadurlFinish:")).append(s).toString());
        // Acts once per chart. Later page-finished events are ignored, as are events for URLs that
        // do not contain "FusionCharts.html".
        if(FusionCharts.isChartLoaded(charts) || !s.contains("FusionCharts.html"))
            return;
        FusionCharts.markChartLoaded(charts);
        charts.loadBackground();
        // Any render still pending is cancelled, so only the newly posted one runs after the 1000
        // ms delay.
        if(charts.showcharRunnable != null)
            FusionCharts.getWebViewOf(charts).removeCallbacks(charts.showcharRunnable);
        charts.showcharRunnable = new FusionChartsShowRunnable(this);
        FusionCharts.getWebViewOf(charts).postDelayed(charts.showcharRunnable, 1000L);
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Returning false lets the WebView load every URL itself.
        return false;
    }

    final FusionCharts charts;
}
