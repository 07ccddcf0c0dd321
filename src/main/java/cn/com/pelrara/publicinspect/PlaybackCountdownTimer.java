/*
 * Counts down remaining playback time on the record screen, updating its countdown text once per
 * second. The text reads "00:00" when the timer ends.
 */
package cn.com.pelrara.publicinspect;

import android.os.CountDownTimer;

import cn.com.pelrara.publicinspect.multimedia.SoundRecorderActivity;

import java.text.SimpleDateFormat;

public final class PlaybackCountdownTimer extends CountDownTimer {
	final SoundRecorderActivity activity;
	final SimpleDateFormat timeFormat;

	public PlaybackCountdownTimer(SoundRecorderActivity activity,
			long millisInFuture, SimpleDateFormat timeFormat) {
		// The 1000 ms interval sets how often onTick runs.
		super(millisInFuture, 1000L);
		this.activity = activity;
		this.timeFormat = timeFormat;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Subtracting 1000 ms shows the time as of the end of the coming second: 3000 ms left is
		// formatted as 2000 ms.
		String msg = this.timeFormat.format(millisUntilFinished - 1000);		
		SoundRecorderActivity.getCountDownText(activity).setText(msg);
	}

	@Override
	public final void onFinish() {
		SoundRecorderActivity.getCountDownText(activity).setText("00:00");
	}
}
