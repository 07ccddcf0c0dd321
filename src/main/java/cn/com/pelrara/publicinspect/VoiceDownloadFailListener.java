/*
 * Reacts to a failed voice download by hiding the left loading indicator of the adapter util's
 * current view holder, when it has one, and showing a short toast asking the user to retry.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.im.IMChatListAdapterUtil;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;

public final class VoiceDownloadFailListener
		implements MediaDownloadTask.OnDownloadFailListener {
	final IMChatListAdapterUtil.DownloadMediaListener listener;

	public VoiceDownloadFailListener(
			IMChatListAdapterUtil.DownloadMediaListener downloadMediaListener) {
		this.listener = downloadMediaListener;
	}

	@Override
	public final void doWhenDownloadFail() {
		if (IMChatListAdapterUtil
				.getViewHolder(this.listener.adapterUtil).loadingLeft != null) {
			IMChatListAdapterUtil
					.getViewHolder(this.listener.adapterUtil).loadingLeft
					.setVisibility(View.GONE);
		}
		// The toast is shown even when there is no loading indicator to hide.
		Toast.makeText(
				IMChatListAdapterUtil
						.getContext(this.listener.adapterUtil),
				"语音文件下载失败，请重试！", Toast.LENGTH_SHORT).show();
	}
}
