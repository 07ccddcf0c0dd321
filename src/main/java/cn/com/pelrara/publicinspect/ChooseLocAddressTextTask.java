/*
 * Shows the activity's current address in its address view. ChooseLocGeoDecodeListener posts it
 * through its handler after reverse geocoding.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.report.ChooseLocActivity;

final class ChooseLocAddressTextTask implements Runnable {

	final ChooseLocGeoDecodeListener listener;

	ChooseLocAddressTextTask (ChooseLocGeoDecodeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The address is read when the task runs, not when it is posted.
		ChooseLocActivity.getAddrView(listener.activity)
		                 .setText(ChooseLocActivity.getAddress(listener.activity));
	}
}
