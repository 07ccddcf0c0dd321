package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask$OnDownloadSuccessListener;
import cn.com.pelrara.publicinspect.mycase.CheckMultimediaAdapter;
import cn.com.pelrara.publicinspect.mycase.CheckMultimediaAdapter$1;
import cn.com.pelrara.publicinspect.util.FileUtil;

/**
 * Opens the downloaded file once the media download for this grid item finishes.
 */
public final class OpenMediaOnSuccessListener implements MediaDownloadTask$OnDownloadSuccessListener{
	final CheckMultimediaAdapter$1 item;
	
	public OpenMediaOnSuccessListener(CheckMultimediaAdapter$1 item){
		this.item = item;
	}
	
	@Override
	public final void doWhenDownloadSuccess() {
		// The context comes from the adapter held by the item, not from the listener itself.
		FileUtil.openMedia(CheckMultimediaAdapter.getContext(item.adapter), item.path);
	}

}
