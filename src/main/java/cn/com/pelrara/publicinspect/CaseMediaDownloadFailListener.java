/*
 * Shows a short toast on the adapter's context when a case's media download fails; the adapter is
 * held only to reach that context.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter;

public final class CaseMediaDownloadFailListener implements MediaDownloadTask.OnDownloadFailListener {
	final MyCaseListAdapter adapter;

	public CaseMediaDownloadFailListener(MyCaseListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void doWhenDownloadFail() {
		Toast.makeText(adapter.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
	}

}
