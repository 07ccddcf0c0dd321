/*
 * When the comment progress dialog is cancelled, stops the running upload task and tells the user
 * with a toast.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.volunteer.activity.VolActCommActivity;

/**
 * Cancels the comment upload when its progress dialog is cancelled.
 */
public final class CommentDialogCancelListener implements DialogInterface.OnCancelListener {
	final VolActCommActivity.UpdateVolActComment task;

	public CommentDialogCancelListener(VolActCommActivity.UpdateVolActComment task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Tasks already cancelled or finished are left alone, so a late cancel neither interrupts
		// anything nor shows the toast.
		if (!task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
			Toast.makeText(VolActCommActivity.UpdateVolActComment.getHostActivity(task), "已取消评论", Toast.LENGTH_SHORT).show();
		}
	}
}
