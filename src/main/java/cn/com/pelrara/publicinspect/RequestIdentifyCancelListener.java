/*
 * Cancel handler for the dialog shown while an identify request runs on
 * InfoPersonalSetPwdActivity.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalSetPwdActivity;

public final class RequestIdentifyCancelListener implements
		DialogInterface.OnCancelListener {
	
	final InfoPersonalSetPwdActivity.requestIdentifyAsyncTask task;
	public RequestIdentifyCancelListener(InfoPersonalSetPwdActivity.requestIdentifyAsyncTask uploadRequestAsyncTask) {
		task = uploadRequestAsyncTask;
	}
	public void onCancel(DialogInterface dialog) {
		// The task is interrupted only if it is neither cancelled nor finished, so the toast
		// appears only when a running request was stopped.
		if(!task.isCancelled()&&task.getStatus()!=AsyncTask.Status.FINISHED){
			task.cancel(true);
			Toast.makeText(InfoPersonalSetPwdActivity.requestIdentifyAsyncTask.getContext(task), "已取消发送", Toast.LENGTH_SHORT).show();
		}
	}
}
