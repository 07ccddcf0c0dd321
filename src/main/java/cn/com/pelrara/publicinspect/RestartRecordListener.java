/*
 * Handles the confirm button of a restart dialog on the record screen. The old recorded file is
 * deleted, its reference is cleared, and a new recording starts.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.multimedia.SoundRecorderActivity;

public final class RestartRecordListener implements DialogInterface.OnClickListener {
	final SoundRecorderActivity activity;

	public RestartRecordListener(SoundRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The delete has to come first, because clearRecordFile drops the only reference to the
		// file.
		SoundRecorderActivity.getRecordFile(activity).delete();
		SoundRecorderActivity.clearRecordFile(activity);
		SoundRecorderActivity.startRecording(activity);
	}
}
