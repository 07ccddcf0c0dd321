/*
 * Renders a FusionCharts chart when run, after the web client has posted it with a delay.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.FusionCharts.FusionCharts;

final class FusionChartsShowRunnable
    implements Runnable
{

    FusionChartsShowRunnable(FusionChartsWebClient webclient)
    {
        client = webclient;
    }

    public final void run()
    {
        // Cleared first, so no render counts as pending once this one starts.
        client.charts.showcharRunnable = null;
        FusionCharts.renderChartOf(client.charts);
    }

    final FusionChartsWebClient client;
}
