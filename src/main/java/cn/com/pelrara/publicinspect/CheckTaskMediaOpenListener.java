/*
 * Success callback for a MediaDownloadTask: when the download finishes, it opens the file given at
 * construction with FileUtil.openMedia in the supplied context. Each listener therefore serves
 * only the one file it was built with.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;
import cn.com.pelrara.publicinspect.util.FileUtil;

import java.io.File;

public final class CheckTaskMediaOpenListener implements
		MediaDownloadTask.OnDownloadSuccessListener {

	public CheckTaskMediaOpenListener(CheckTaskActivity activity, Context context,
            File file) {
		this.activity= activity;
		this.context=context;
		this.file=file;
	}

	public final void doWhenDownloadSuccess() {
		FileUtil.openMedia(context, file);
	}

	final Context context;
	final File file;
	final CheckTaskActivity activity;
}
