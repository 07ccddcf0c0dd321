/*
 * Runnable run when the recording time limit is reached. It checks the activity's recording flag
 * and recorder, then stops the recorder, measures the time since the chronometer base and clears
 * the flag. Finally it moves the screen into playback state 3 and shows a toast naming the 300
 * second limit.
 */
package cn.com.pelrara.publicinspect;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.SoundRecorderActivity;

/**
 * On timeout, stops the recording, stores its duration and switches the screen to playback with
 * cancel and save shown.
 */
public final class SoundRecorderActivityTimeoutTask implements Runnable {
	final SoundRecorderActivity activity;

	public SoundRecorderActivityTimeoutTask(SoundRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Does nothing if the recording has already ended.
		if ((SoundRecorderActivity.isRecording(activity)) && (SoundRecorderActivity.getRecorder(activity) != null)) {
			// The recorder is stopped first and the clock read right after, so the stored duration
			// matches the moment recording ended.
			SoundRecorderActivity.getRecorder(activity).stop();
			// For example, base 1000 and now 301000 give 300000 ms.
			long elapsed = SystemClock.elapsedRealtime() - SoundRecorderActivity.getChronometer(activity).getBase();
			SoundRecorderActivity.setDuration(activity, elapsed);
			// Clearing the flag makes any later run of this task fail the guard and do nothing.
			SoundRecorderActivity.clearRecordingFlag(activity);
			SoundRecorderActivity.getMediaNameText(activity).setText(SoundRecorderActivity.getRecordFile(activity).getName());
			SoundRecorderActivity.getChronometer(activity).stop();
			activity.lineView.setVisibility(View.VISIBLE);
			activity.waveView.setVisibility(View.GONE);
			SoundRecorderActivity.getSwitchText(activity).setText("播放");
			activity.switchButton.setImageResource(R.drawable.recordplay);
			// State 3 goes with the play label and icon. DiscardRecordListener resets the state to
			// 1 along with the record label.
			SoundRecorderActivity.setState(activity, 3);
			// Cancel and save appear only now that a finished recording exists.
			SoundRecorderActivity.getCancelView(activity).setVisibility(View.VISIBLE);
			SoundRecorderActivity.getSaveView(activity).setVisibility(View.VISIBLE);
			Toast.makeText(activity, "限时300秒", Toast.LENGTH_LONG).show();
		}
	}
}
