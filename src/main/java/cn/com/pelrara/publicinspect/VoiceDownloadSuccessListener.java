/*
 * Plays a voice file once its download finishes: hides the left loading indicator if present,
 * replaces the adapter util's voice player with one for the downloaded local path, and starts it.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMChatListAdapterUtil;
import cn.com.pelrara.publicinspect.im.voice.VoicePlayer;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;

public final class VoiceDownloadSuccessListener
		implements MediaDownloadTask.OnDownloadSuccessListener {
	final IMChatListAdapterUtil.DownloadMediaListener listener;

	public VoiceDownloadSuccessListener(
			IMChatListAdapterUtil.DownloadMediaListener downloadMediaListener) {
		this.listener = downloadMediaListener;
	}

	@Override
	public final void doWhenDownloadSuccess() {
		if (IMChatListAdapterUtil
				.getViewHolder(this.listener.adapterUtil).loadingLeft != null) {
			IMChatListAdapterUtil
					.getViewHolder(this.listener.adapterUtil).loadingLeft
					.setVisibility(8);
		}
		IMChatListAdapterUtil.setVoicePlayer(
				this.listener.adapterUtil,
				new VoicePlayer(
						IMChatListAdapterUtil
								.getContext(this.listener.adapterUtil),
						IMChatListAdapterUtil.DownloadMediaListener
								.getLocalPath(this.listener)));
		// The play listener is attached before startPlay so the new player's start and stop events
		// reach VoicePlayListener, which drives the voice icon animation.
		IMChatListAdapterUtil.getVoicePlayer(this.listener.adapterUtil)
				.setOnPlayListener(new VoicePlayListener(this));
		IMChatListAdapterUtil.getVoicePlayer(this.listener.adapterUtil)
				.startPlay();
	}
}
