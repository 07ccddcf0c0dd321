/*
 * Relays voice recording status to the chat holder's views: onReady and inReady post runnables to
 * the voice status view, while onStop hides and stops the animation and resets the prompt itself.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.drawable.AnimationDrawable;

import cn.com.pelrara.publicinspect.im.IMChatHolder;
import cn.com.pelrara.publicinspect.im.IMVoiceMessageManager;

public final class VoiceStatusListener
		implements IMVoiceMessageManager.IMVoiceStatusListener {
	final IMChatHolder chatHolder;

	public VoiceStatusListener(IMChatHolder chatHolder) {
		this.chatHolder = chatHolder;
	}

	@Override
	public final void onReady() {
		this.chatHolder.voiceStatus.post(new StartRecordingAnimationRunnable(
				this));
	}

	@Override
	public final void inReady() {
		this.chatHolder.voiceStatus.post(new ShowPreparingRunnable(this));
	}

	@Override
	public final void onStop() {
		// Unlike the other callbacks this touches views directly, so it must be called on the
		// thread that owns them.
		this.chatHolder.voiceAnimation.setVisibility(8);
		this.chatHolder.voiceStatus.setText("按住说话");
		this.chatHolder.voiceStatus.setTextColor(-16777216);
		((AnimationDrawable) this.chatHolder.voiceAnimation.getDrawable())
				.stop();
	}
}
