/*
 * Download-failure callback for media in the nearby case list: it shows a short toast through the
 * adaptor's context, so it must be called on a thread that can show toasts.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.NearbyCaseAdaptor;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;

public final class MediaDownloadFailToastListener implements MediaDownloadTask.OnDownloadFailListener {
	final NearbyCaseAdaptor adaptor;

	public MediaDownloadFailToastListener(NearbyCaseAdaptor adaptor) {
		this.adaptor = adaptor;
	}

	@Override
	public void doWhenDownloadFail() {
		Toast.makeText(adaptor.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
	}

}
