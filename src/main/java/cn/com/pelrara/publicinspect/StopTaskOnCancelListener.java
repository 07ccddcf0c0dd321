/*
 * Cancel handler for the upload progress dialog on the personal-info screen. When the activity's
 * uploadTask exists and has not finished, the task is cancelled with interruption allowed.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;

public final class StopTaskOnCancelListener implements DialogInterface.OnCancelListener {
	final InfoPersonActivity activity;
	public StopTaskOnCancelListener(InfoPersonActivity activity) {
		this.activity = activity;
	}
	public void onCancel(DialogInterface dialog) {
		if(activity.uploadTask!=null&&activity.uploadTask.getStatus()!=AsyncTask.Status.FINISHED)
			activity.uploadTask.cancel(true);
	}
}
