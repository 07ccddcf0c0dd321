/*
 * Guards the recorder's cancel button: when a finished take exists, it asks the user through a
 * message box and leaves the confirmation to DiscardRecordListener.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.view.View;

import cn.com.pelrara.publicinspect.DiscardRecordListener;
import cn.com.pelrara.publicinspect.util.MessageBox;

/**
 * The cancel button asks the user to confirm before the recording is discarded.
 */
public class SoundRecorderActivityCancelClickListener implements View.OnClickListener {

	/**
	 * Package-private, so only code in this package can create the listener.
	 */
	SoundRecorderActivityCancelClickListener(final SoundRecorderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Does nothing while no file exists or while recording, so the user cannot discard a take
		// that is still being written.
		if (SoundRecorderActivity.getRecordFile(activity) == null || SoundRecorderActivity.isRecording(activity)) {
			return;
		}

		MessageBox.showMessage(activity, "需要放弃录音？", new DiscardRecordListener(this), null);
	}

	public final SoundRecorderActivity activity;
}
