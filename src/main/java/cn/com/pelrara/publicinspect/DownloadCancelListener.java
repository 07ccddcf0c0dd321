/*
 * Links a progress dialog to a media download. When the dialog is cancelled, the download task is
 * cancelled too.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;

public final class DownloadCancelListener implements
		DialogInterface.OnCancelListener {
	final MediaDownloadTask task;

	public DownloadCancelListener(MediaDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Passing true asks for cancellation even if the task is already running.
		task.cancel(true);
	}
}
