/*
 * Cancel button of MainActivity's exit dialog; closing the dialog is its only action, so the app
 * keeps running.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

/**
 * 主界面退出取消：关闭对话框
 */
final class CancelExitListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	CancelExitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
