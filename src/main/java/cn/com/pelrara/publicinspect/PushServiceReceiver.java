package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.com.pelrara.publicinspect.im.IMPushService;

/**
 * Receives network changes (checks the connection) and send requests (wakes the sending thread) for the push service.
 */
public final class PushServiceReceiver extends BroadcastReceiver {
	final IMPushService service;

	public PushServiceReceiver(IMPushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			IMPushService.checkNetworkChange(service);
		} else {
			IMPushService.notifyWaiters();
		}
	}
}
