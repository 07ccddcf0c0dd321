/*
 * Cancels the running case query when its progress dialog is cancelled, for example with the back
 * key, and tells the user so with a toast.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.mycase.MyCaseDAO;

public final class QueryCancelListener implements DialogInterface.OnCancelListener {
	final MyCaseDAO.DownloadAsyncTask task;

	public QueryCancelListener(MyCaseDAO.DownloadAsyncTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Only a task that is neither cancelled nor finished is cancelled, so the toast never
		// follows a query that has already ended; cancel(true) also interrupts the running
		// background work.
		if (!task.isCancelled()
				&& task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
			Toast.makeText(MyCaseDAO.extractContext(task.dao), "已取消查询案件",
					Toast.LENGTH_SHORT).show();
		}
	}
}
