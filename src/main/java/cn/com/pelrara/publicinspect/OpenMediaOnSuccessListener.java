/*
 * Opens a downloaded media file by its path once the download succeeds, using the context of the
 * multimedia check adapter; the adapter is held only to reach that context.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.mycase.CheckMultimediaAdapter;
import cn.com.pelrara.publicinspect.util.FileUtil;

public final class OpenMediaOnSuccessListener implements MediaDownloadTask.OnDownloadSuccessListener{
	final CheckMultimediaAdapter adapter;
	final String path;
	
	public OpenMediaOnSuccessListener(CheckMultimediaAdapter adapter, String path){
		this.adapter = adapter;
		this.path = path;
	}
	
	@Override
	public final void doWhenDownloadSuccess() {
		FileUtil.openMedia(CheckMultimediaAdapter.getContext(adapter), path);
	}

}
