/*
 * Confirm button of MainActivity's exit dialog: closes the dialog first, then hands over to the
 * activity's exitApp.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

/**
 * 主界面退出确认：执行退出任务
 */
final class ConfirmExitListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ConfirmExitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.exitApp();
	}
}
