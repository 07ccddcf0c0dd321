/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the CheckTaskActivity
 * given to the constructor is stored but not consulted.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class CheckTaskDismissClickListener implements DialogInterface.OnClickListener {

	public CheckTaskDismissClickListener(CheckTaskActivity activity) {
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final CheckTaskActivity activity;
}
