/*
 * Button handler for LawActivity dialogs that does the same as the cancel listener. Any button
 * clears the static online-data flag, sends the stored message to the soft-input handler and
 * dismisses the dialog. The which argument is ignored.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.Message;

import cn.com.pelrara.publicinspect.law.LawActivity;

public final class LawActivityConfirmListener implements
		DialogInterface.OnClickListener {

	final LawActivity activity;
	final Message message;

	public LawActivityConfirmListener(LawActivity lawActivity, Message msg) {
		activity = lawActivity;
		message = msg;
	}
		@Override
	public final void onClick(DialogInterface dialog, int which) {
		LawActivity.isOnLineData = false;
		LawActivity.getSoftInputHandler(activity).sendMessage(message);
		dialog.dismiss();
	}
}
