/*
 * Exit task for MainActivity: the stats report runs in the background, and only after it returns
 * are the activity and the application closed.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

/**
 * 退出任务：后台上报使用统计，完成后关闭所有界面
 */
final class ExitAsynListener implements BaseAsyn.OnAysnListener {
	final MainActivity activity;

	ExitAsynListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground() {
		return MonitorStatUtil.reportMonitorStatData();
	}

	@Override
	public void onPostExecute(Object result) {
		// The report's result is not checked, so exit proceeds whatever it returned.
		activity.finish();
		PublicInspectApp.getInstance().exit();
	}
}
