/*
 * When the switch activity's progress dialog is cancelled, its search task is stopped only if it
 * is running, and the activity is then finished whether or not a search was active.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.generalsearch.SwitchActivity;

public final class SwitchCancelListener implements DialogInterface.OnCancelListener {
	final SwitchActivity activity;

	public SwitchCancelListener(SwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (SwitchActivity.getSearchTask(activity).getStatus() == AsyncTask.Status.RUNNING)
			SwitchActivity.getSearchTask(activity).cancel(true);
		activity.finish();
	}
}
