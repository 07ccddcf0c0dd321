/*
 * Completion listener that passes its SoundRecorder to the static requestStop when playback
 * finishes. The MediaPlayer argument is not read.
 */
package cn.com.pelrara.publicinspect;

import android.media.MediaPlayer;

import cn.com.pelrara.publicinspect.multimedia.SoundRecorder;

/**
 * When playback completes, stopRecordingFor is called on the recorder.
 */
public final class SoundRecorderPlaybackEndListener implements
		MediaPlayer.OnCompletionListener {
	final SoundRecorder recorder;

	public SoundRecorderPlaybackEndListener(SoundRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		SoundRecorder.requestStop(recorder);
	}
}
