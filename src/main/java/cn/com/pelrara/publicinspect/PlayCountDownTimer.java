/*
 * Counts down the sound recorder's remaining playback time once per second. It writes the
 * formatted time into the recorder's countdown text and ends at "00:00".
 */
package cn.com.pelrara.publicinspect;

import android.os.CountDownTimer;

import cn.com.pelrara.publicinspect.multimedia.SoundRecorder;

import java.text.SimpleDateFormat;

public final class PlayCountDownTimer extends CountDownTimer {
	final SoundRecorder recorder;
	final SimpleDateFormat timeFormat;

	public PlayCountDownTimer(SoundRecorder recorder, long millisInFuture, SimpleDateFormat timeFormat) {
		super(millisInFuture, 1000L);
		this.recorder = recorder;
		this.timeFormat = timeFormat;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// One second is taken off before formatting; with 5000 ms left the tick formats 4000 ms.
		String msg = this.timeFormat.format(millisUntilFinished - 1000);		
		SoundRecorder.getCountDownText(recorder).setText(msg);
	}

	@Override
	public final void onFinish() {
		SoundRecorder.getCountDownText(recorder).setText("00:00");
	}
}
