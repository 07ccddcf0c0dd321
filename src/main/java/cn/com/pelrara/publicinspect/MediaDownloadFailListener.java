/*
 * When a media download task reports failure, shows a short "download media failed" toast in the
 * NearByCGJiguanAdapter's context.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.NearByCGJiguanAdapter;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask.OnDownloadFailListener;

public final class MediaDownloadFailListener implements
		OnDownloadFailListener {

	final NearByCGJiguanAdapter adapter;

	public MediaDownloadFailListener(NearByCGJiguanAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void doWhenDownloadFail() {
		Toast.makeText(adapter.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
	}
}
