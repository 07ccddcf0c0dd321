/*
 * Cancel handler for LawActivity dialogs: it clears the shared static online-data flag, sends the
 * stored message to the activity's soft-input handler, then dismisses the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.Message;

import cn.com.pelrara.publicinspect.law.LawActivity;

public final class LawActivityCancelListener implements
		DialogInterface.OnCancelListener {

	final LawActivity activity;
	final Message message;

	public LawActivityCancelListener(LawActivity lawActivity, Message msg) {
		activity = lawActivity;
		message = msg;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		LawActivity.isOnLineData = false;
		LawActivity.getSoftInputHandler(activity).sendMessage(message);
		dialog.dismiss();
	}

}
