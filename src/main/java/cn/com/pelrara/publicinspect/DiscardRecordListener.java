/*
 * Handles the confirm button of a discard dialog on the record screen. It deletes the recorded
 * file and sets the activity's state back to 1 with a zero duration. It restores the idle layout
 * (line view, reset chronometer, record button) and stops recording. Last, it hides the cancel and
 * save controls and pauses the waveform renderer.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.SoundRecorderActivity;
import cn.com.pelrara.publicinspect.multimedia.SoundRecorderActivityCancelClickListener;

public final class DiscardRecordListener implements DialogInterface.OnClickListener {
	final SoundRecorderActivityCancelClickListener owner;
	public DiscardRecordListener(SoundRecorderActivityCancelClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The file is deleted while its reference still exists, because clearRecordFile on the
		// next line drops that reference.
		SoundRecorderActivity.getRecordFile(owner.activity).delete();
		SoundRecorderActivity.clearRecordFile(owner.activity);
		SoundRecorderActivity.setState(owner.activity, 1);
		SoundRecorderActivity.setDuration(owner.activity, 0L);
		owner.activity.lineView.setVisibility(View.VISIBLE);
		owner.activity.waveView.setVisibility(View.GONE);
		SoundRecorderActivity.getChronometer(owner.activity).setText("00:00");
		// Setting the base to the current elapsed time makes the chronometer count from zero when
		// it next starts.
		SoundRecorderActivity.getChronometer(owner.activity).setBase(SystemClock.elapsedRealtime());
		SoundRecorderActivity.getMediaNameText(owner.activity).setVisibility(View.INVISIBLE);
		SoundRecorderActivity.getChronometer(owner.activity).setVisibility(View.VISIBLE);
		SoundRecorderActivity.getCountDownText(owner.activity).setVisibility(View.GONE);
		SoundRecorderActivity.getSwitchText(owner.activity).setText("录音");
		owner.activity.switchButton.setImageResource(R.drawable.recordrec);
		SoundRecorderActivity.stopRecording(owner.activity);
		SoundRecorderActivity.getCancelView(owner.activity).setVisibility(View.INVISIBLE);
		SoundRecorderActivity.getSaveView(owner.activity).setVisibility(View.INVISIBLE);
		// Clearing this flag only skips drawing; RenderThread keeps looping and sleeping until it
		// is interrupted.
		owner.activity.waveView.renderThread.running = false;
	}
}
