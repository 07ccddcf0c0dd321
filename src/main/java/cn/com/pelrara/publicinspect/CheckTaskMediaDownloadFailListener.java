/*
 * Failure callback for a MediaDownloadTask: it shows a short toast saying the multimedia download
 * failed, using the context supplied at construction; the CheckTaskActivity reference is only
 * stored.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class CheckTaskMediaDownloadFailListener implements
		MediaDownloadTask.OnDownloadFailListener {

	public CheckTaskMediaDownloadFailListener(CheckTaskActivity activity, Context context) {
		this.activity= activity;
		this.context = context;
	}

	public final void doWhenDownloadFail() {
		Toast.makeText(context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
	}

	final Context context;
	final CheckTaskActivity activity;
}
