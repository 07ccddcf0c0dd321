/*
 * Once a media download succeeds, opens the file given at construction through FileUtil.openMedia,
 * using the NearByCGJiguanAdapter's context. The file is fixed per listener, so each download
 * needs its own instance.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.NearByCGJiguanAdapter;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask.OnDownloadSuccessListener;
import cn.com.pelrara.publicinspect.util.FileUtil;

import java.io.File;

public final class MediaOpenSuccessListener implements
		OnDownloadSuccessListener {

	final File file;
	final NearByCGJiguanAdapter adapter;

	public MediaOpenSuccessListener(NearByCGJiguanAdapter adapter, File file) {
		this.adapter = adapter;
		this.file = file;
	}

	@Override
	public void doWhenDownloadSuccess() {
		FileUtil.openMedia(adapter.context, file);
	}
}
