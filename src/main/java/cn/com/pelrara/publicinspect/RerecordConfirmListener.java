/*
 * Handles the confirm button of a re-record dialog on the sound recorder. It deletes the previous
 * output file, forgets it and starts a new recording.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.multimedia.SoundRecorder;

public final class RerecordConfirmListener implements
		DialogInterface.OnClickListener {
	final SoundRecorder recorder;

	public RerecordConfirmListener(SoundRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The file is deleted before its reference is cleared, since clearing loses the handle
		// needed to delete it.
		SoundRecorder.getOutputFile(recorder).delete();
		SoundRecorder.clearOutputFile(recorder);
		SoundRecorder.beginRecording(recorder);
	}
}
