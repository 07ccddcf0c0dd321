/*
 * Dialog button handler for LoginStateReceiver: it dismisses the dialog first, then calls
 * requestCityInfo on the receiver's activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

final class CityInfoRequestClickListener implements DialogInterface.OnClickListener {

	CityInfoRequestClickListener(LoginStateReceiver host) {
		this.host = host;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.host.activity.requestCityInfo();
	}

	final LoginStateReceiver host;
}
