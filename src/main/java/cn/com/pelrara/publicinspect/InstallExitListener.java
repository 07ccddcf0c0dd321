/*
 * Exit button of LoginActivity's new-version install dialog: closes the dialog, then exits the
 * app.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

/**
 * 新版本安装对话框“退出”按钮：不安装则退出程序
 */
final class InstallExitListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	InstallExitListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.exitApp();
	}
}
