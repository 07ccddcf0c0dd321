/*
 * Download-success callback that opens the downloaded media file with the nearby case adaptor's
 * context.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.NearbyCaseAdaptor;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.util.FileUtil;

import java.io.File;

/**
 * 描述 媒体下载监听器
 */
public final class MediaDownloadOpenListener implements MediaDownloadTask.OnDownloadSuccessListener {
	final NearbyCaseAdaptor adaptor;
	/**
	 * The file is fixed at construction and opened once its download succeeds, so each download
	 * needs its own listener instance.
	 */
	final File file;

	public MediaDownloadOpenListener(NearbyCaseAdaptor adaptor, File file) {
		this.adaptor = adaptor;
		this.file = file;
	}

	@Override
	public void doWhenDownloadSuccess() {
		FileUtil.openMedia(adaptor.context, file);
	}
}
