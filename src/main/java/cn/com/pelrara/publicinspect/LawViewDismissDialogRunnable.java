/*
 * Runnable that dismisses the LawViewActivity progress dialog when it exists and is showing. As a
 * Runnable, it can be posted to run on the UI thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawViewActivity;

public final class LawViewDismissDialogRunnable implements Runnable {

	final LawViewActivity activity;

	public LawViewDismissDialogRunnable(LawViewActivity lawviewactivity) {
		activity = lawviewactivity;
	}

	@Override
	public final void run() {
		if (LawViewActivity.getProgressDialog(activity) != null) {
			if (LawViewActivity.getProgressDialog(activity).isShowing()) {
				LawViewActivity.getProgressDialog(activity).dismiss();
			}
		}
	}

}
