/*
 * Sets the chat holder's voice status text to the preparing message in a fixed color; posted by
 * VoiceStatusListener.inReady.
 */
package cn.com.pelrara.publicinspect;

final class ShowPreparingRunnable implements Runnable {
	final VoiceStatusListener listener;

	ShowPreparingRunnable(VoiceStatusListener statusListener) {
		this.listener = statusListener;
	}

	@Override
	public final void run() {
		this.listener.chatHolder.voiceStatus.setTextColor(-65536);
		this.listener.chatHolder.voiceStatus.setText("正在准备中");
	}
}
