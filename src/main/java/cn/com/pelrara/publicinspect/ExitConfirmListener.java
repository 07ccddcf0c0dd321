/*
 * Confirms leaving the app from the personal-info screen. It records the exit time for monitoring
 * stats, flags MainActivity as exiting, logs the user out and then asks the application object to
 * exit.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final InfoPersonActivity activity;
	public ExitConfirmListener(InfoPersonActivity outer) {
		activity = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		MonitorStatUtil.saveActiveExitTime(activity);
		MainActivity.isExit = true;
		InfoPersonActivity.logout(activity);
		PublicInspectApp.getInstance().exit();
	}
}
