/*
 * Broadcast receiver that closes LocationActivity's progress dialog when the search-finish action
 * arrives.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.report.LocationActivity;

public final class LocationSearchFinishReceiver extends BroadcastReceiver {

	final LocationActivity  activity;

	public LocationSearchFinishReceiver (LocationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// The action match ignores case, and any other action or a null action is ignored.
		if ("cn.com.pelrara.publicinspect.generalsearch.searchfinish".equalsIgnoreCase(intent.getAction())) {

			// Checking isShowing stops a repeated broadcast from dismissing a dialog that is
			// already closed.
			if (LocationActivity.getProgressDialog(activity)
			            .isShowing()) {
				LocationActivity.getProgressDialog(activity)
				        .dismiss();
			}
		}
	}
}
