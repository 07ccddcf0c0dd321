/*
 * Ties a voice player's start and stop to the chat list UI: starting animates the left voice icon
 * and marks the packet with VOICE_STATUS "0", while stopping clears the icon animations and
 * removes that mark. End and playing events are ignored.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMChatListAdapterUtil;
import cn.com.pelrara.publicinspect.im.voice.VoicePlayer.OnPlayListener;

final class VoicePlayListener implements OnPlayListener {
	final VoiceDownloadSuccessListener successListener;

	VoicePlayListener(
			VoiceDownloadSuccessListener downloadSuccessListener) {
		this.successListener = downloadSuccessListener;
	}

	@Override
	public final void onPlayStart() {
		// Nothing happens on start when the view holder has no left voice icon, so the packet is
		// then left unmarked.
		if (IMChatListAdapterUtil
				.getViewHolder(this.successListener.listener.adapterUtil).ivVoiceLeft != null) {
			IMChatListAdapterUtil
					.getViewHolder(
							this.successListener.listener.adapterUtil).ivVoiceLeft
					.startAnimation(IMChatListAdapterUtil
							.getVoiceAnimation(this.successListener.listener.adapterUtil));
			IMChatListAdapterUtil.DownloadMediaListener.getPacket(
					this.successListener.listener).putArg("VOICE_STATUS", "0");
			IMChatListAdapterUtil
					.getVoiceAnimation(
							this.successListener.listener.adapterUtil).reset();
			IMChatListAdapterUtil
					.getVoiceAnimation(
							this.successListener.listener.adapterUtil)
					.startNow();
		}
	}

	@Override
	public final void onPlayEnd() {
	}

	@Override
	public final void onPlayStop() {
		// Any exception raised while stopping is swallowed, so onPlayStop never passes an error
		// back to the player.
		try {
			// The adapter util's lock serializes this with other code holding it; everything is
			// skipped when no voice animation exists.
			synchronized (IMChatListAdapterUtil
					.getLock(this.successListener.listener.adapterUtil)) {
				if (IMChatListAdapterUtil
						.getVoiceAnimation(this.successListener.listener.adapterUtil) != null) {
					IMChatListAdapterUtil
							.getViewHolder(
									this.successListener.listener.adapterUtil).ivVoiceLeft
							.clearAnimation();
					IMChatListAdapterUtil
							.getViewHolder(
									this.successListener.listener.adapterUtil).ivVoiceRight
							.clearAnimation();
					IMChatListAdapterUtil
							.getVoiceAnimation(
									this.successListener.listener.adapterUtil)
							.cancel();
					IMChatListAdapterUtil.DownloadMediaListener
							.getPacket(this.successListener.listener).getArgs()
							.remove("VOICE_STATUS");
				}
				return;
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public final void onPlaying() {
	}
}
