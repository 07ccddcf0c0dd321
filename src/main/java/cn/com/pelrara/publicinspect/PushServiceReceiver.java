/*
 * Routes every broadcast it receives by action, either to static IMPushService helpers or to the
 * conflict dialog. Any action other than the two tested ones falls into the last branch.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.com.pelrara.publicinspect.im.IMConnectConflictDeal;
import cn.com.pelrara.publicinspect.im.IMPushService;

/**
 * Receives network changes (checks the connection), the login conflict (shows its notice) and send requests (wakes the
 * sending thread) for the push service.
 */
public final class PushServiceReceiver extends BroadcastReceiver {
	final IMPushService service;

	public PushServiceReceiver(IMPushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// The stored service instance is passed in, because checkNetworkChange is a static
			// helper.
			IMPushService.checkNetworkChange(service);
		} else if ("cn.com.pelrara.egovamobile.BC_IM_CONFLICT".equals(intent.getAction())) {
			new IMConnectConflictDeal().createView();
		} else {
			// Catch-all: any action other than connectivity or conflict, including ones added to
			// the registration later, calls notifyWaiters.
			IMPushService.notifyWaiters();
		}
	}
}
