/*
 * Completion listener bound to one SoundRecorderActivity. It uses that activity's public lineView,
 * waveView and switchButton fields, and its switch text through a static getter. The label and
 * icon it sets are the same ones the timeout task sets for state 3, but the state itself is not
 * changed here.
 */
package cn.com.pelrara.publicinspect;

import android.media.MediaPlayer;
import android.view.View;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.SoundRecorderActivity;

/**
 * When playback ends, calls stopRecording and restores the idle look: line shown, wave hidden, and
 * the play label and icon.
 */
public final class SoundRecorderActivityPlaybackEndListener implements
		MediaPlayer.OnCompletionListener {
	final SoundRecorderActivity activity;

	public SoundRecorderActivityPlaybackEndListener(SoundRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		SoundRecorderActivity.stopRecording(activity);
		activity.lineView.setVisibility(View.VISIBLE);
		activity.waveView.setVisibility(View.GONE);
		SoundRecorderActivity.getSwitchText(activity).setText("播放");
		activity.switchButton.setImageResource(R.drawable.recordplay);
	}
}
