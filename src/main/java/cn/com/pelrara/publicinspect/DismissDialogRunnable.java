/*
 * Runnable that closes the switch activity's progress dialog, which it reaches through its
 * listener; the null check makes it do nothing when no dialog exists.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.SwitchActivity;

final class DismissDialogRunnable implements Runnable {
	final PoiDataFinishListener listener;

	DismissDialogRunnable(PoiDataFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (SwitchActivity.getProgressDialog(listener.activity) != null) {
			SwitchActivity.getProgressDialog(listener.activity).dismiss();
		}
	}
}
