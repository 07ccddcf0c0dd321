/*
 * Handles the confirm button of a cancel dialog on the sound recorder. It deletes the recorder's
 * current output file and then closes the recorder.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.multimedia.SoundRecorder;

public final class CancelConfirmListener implements DialogInterface.OnClickListener{
	final SoundRecorder recorder;
	public CancelConfirmListener(SoundRecorder recorder){
		this.recorder = recorder;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which){
		// The file is removed before finish() so a cancelled recording leaves nothing on storage.
		SoundRecorder.getOutputFile(recorder).delete();
		recorder.finish();
	}
}
