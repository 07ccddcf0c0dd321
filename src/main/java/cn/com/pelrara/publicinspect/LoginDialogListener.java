/*
 * Dialog button handler for the login screen that calls the screen's exitApp whichever button was
 * pressed.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

final class LoginDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	LoginDialogListener(LoginActivity loginactivity) {
		activity = loginactivity;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity.exitApp();
	}
}
