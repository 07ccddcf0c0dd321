/*
 * Handles the confirm button of a delete dialog by handing the deletion of the current recording
 * to SoundRecorder.deleteRecording.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.multimedia.SoundRecorder;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener{
	final SoundRecorder recorder;
	public DeleteConfirmListener(SoundRecorder recorder){
		this.recorder = recorder;
	}
	
	public final void onClick(DialogInterface dialog, int which){
		SoundRecorder.deleteRecording(recorder);
	}
}
