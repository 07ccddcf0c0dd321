/*
 * Posted by VoiceStatusListener.onReady: clears the voice status text, recolors it, shows the
 * voice animation view and starts its frame animation.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.drawable.AnimationDrawable;

final class StartRecordingAnimationRunnable implements Runnable {
	final VoiceStatusListener listener;

	StartRecordingAnimationRunnable(VoiceStatusListener statusListener) {
		this.listener = statusListener;
	}

	@Override
	public final void run() {
		this.listener.chatHolder.voiceStatus.setText("");
		this.listener.chatHolder.voiceStatus.setTextColor(
				-16711936);
		// The view's drawable must be an AnimationDrawable or the cast below fails.
		this.listener.chatHolder.voiceAnimation.setVisibility(0);
		((AnimationDrawable) this.listener.chatHolder.voiceAnimation
				.getDrawable()).start();
	}
}
