/*
 * Background callbacks for BaseAsyn: doInBackground reports monitor statistics through
 * MonitorStatUtil, and once that returns, onPostExecute finishes the ConfigActivity without
 * looking at the report's result.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.util.config.ConfigActivity;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

public final class ConfigAsyncListener implements BaseAsyn.OnAysnListener {
    final ConfigActivity activity;

    public ConfigAsyncListener(ConfigActivity configActivity) {
        this.activity = configActivity;
    }

    @Override
    public final Object doInBackground() {
        return MonitorStatUtil.reportMonitorStatData();
    }

    @Override
    public final void onPostExecute(Object obj) {
        this.activity.finish();
    }
}
