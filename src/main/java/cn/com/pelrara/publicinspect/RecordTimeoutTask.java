/*
 * Stops a sound recording that hits its time limit and switches the recorder's controls to the
 * stopped state. It does nothing if recording has already ended.
 */
package cn.com.pelrara.publicinspect;

import android.os.SystemClock;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.multimedia.SoundRecorder;

public final class RecordTimeoutTask implements Runnable {
	final SoundRecorder recorder;

	public RecordTimeoutTask(SoundRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void run() {
		// Both checks stop the task from acting on a recording that ended before it ran or on a
		// missing recorder.
		if ((SoundRecorder.isRecording(recorder)) && (SoundRecorder.getRecorder(recorder) != null)) {
			SoundRecorder.getRecorder(recorder).stop();
			// Duration is elapsed time minus the chronometer base: a base of 10000 ms and a
			// current time of 310000 ms gives 300000 ms.
			SoundRecorder.setDuration(recorder,(SystemClock.elapsedRealtime() - SoundRecorder.getChronometer(recorder).getBase()));
			SoundRecorder.clearRecordingFlag(recorder);
			SoundRecorder.getRecordButton(recorder).setEnabled(true);
			SoundRecorder.getPlayButton(recorder).setEnabled(true);
			SoundRecorder.getDeleteButton(recorder).setEnabled(true);
			SoundRecorder.getStopButton(recorder).setEnabled(false);
			SoundRecorder.getMediaNameText(recorder).setText(SoundRecorder.getOutputFile(recorder).getName());
			SoundRecorder.getChronometer(recorder).stop();
			SoundRecorder.getRecordImage(recorder).setEnabled(false);
			// OK is enabled only while an output file exists to save.
			SoundRecorder.getOkButton(recorder).setEnabled(SoundRecorder.getOutputFile(recorder) != null);
			SoundRecorder.getCancelButton(recorder).setEnabled(true);
			Toast.makeText(recorder, "限时300秒",Toast.LENGTH_LONG).show();
		}
	}
}
