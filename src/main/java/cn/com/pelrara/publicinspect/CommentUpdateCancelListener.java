/*
 * Reacts to the cancelling of the comment upload's progress dialog by stopping the upload task.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.PublicPOICommentActivity;

public final class CommentUpdateCancelListener implements DialogInterface.OnCancelListener {
	final PublicPOICommentActivity.UpdatePOIComment task;

	public CommentUpdateCancelListener(PublicPOICommentActivity.UpdatePOIComment task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The toast only appears when a cancel is actually issued, so a task that already finished
		// or was cancelled stays silent; cancel(true) also interrupts its worker thread.
		if (!task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
			Toast.makeText(PublicPOICommentActivity.UpdatePOIComment.getHostActivity(task), "已取消评论", Toast.LENGTH_SHORT).show();
		}

	}
}
