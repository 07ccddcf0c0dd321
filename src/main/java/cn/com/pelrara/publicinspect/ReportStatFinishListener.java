/*
 * BaseAsyn listener that sends the collected monitoring stats in the background and then closes
 * the personal-info screen, whatever the report call returned.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

public final class ReportStatFinishListener implements BaseAsyn.OnAysnListener {
	final InfoPersonActivity activity;
	public ReportStatFinishListener(InfoPersonActivity activity) {
		this.activity = activity;
	}

	public Object doInBackground() {
		return MonitorStatUtil.reportMonitorStatData();
	}

	public void onPostExecute(Object obj) {
		activity.finish();
	}
}
