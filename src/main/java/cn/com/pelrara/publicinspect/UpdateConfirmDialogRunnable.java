/*
 * Runnable that shows the update confirmation alert on the given activity. OK starts the update
 * and cancel does nothing. Both button listeners read the activity and update array through their
 * owner reference.
 */
package cn.com.pelrara.publicinspect;

import android.app.AlertDialog;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.law.LawActivity;

public final class UpdateConfirmDialogRunnable implements Runnable {

	public UpdateConfirmDialogRunnable(LawActivity lawActivity,String[] as) {
		activity = lawActivity;
		updateInfo = as;
	}


		@Override
	public final void run()
	{
			// Building and showing an AlertDialog needs the UI thread, so this must run there.
			new AlertDialog.Builder(activity).setIcon(
				R.drawable.alert_dialog_icon).setTitle(
				R.string.alert_dialog_title).setMessage(
				R.string.law_view_refresh_dialog).setPositiveButton(
				R.string.alert_dialog_ok, new UpdateConfirmOkListener(this))
				.setNegativeButton(R.string.alert_dialog_cancel,
						new UpdateConfirmCancelListener(this)).show();
	}


	final LawActivity activity;
	final String updateInfo[];

}
