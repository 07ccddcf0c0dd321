/*
 * Keeps LoginActivity's static locateService in step with the binding, setting it on connection
 * and clearing it on disconnection.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;

/**
 * Publishes the bound LocateService in LoginActivity's static field. The field is null until
 * connected and again after the connection is lost.
 */
final class LoginLocateConnection implements ServiceConnection {
	final LoginActivity activity;
	/**
	 * The activity is stored, but the service goes to a static field, so every LoginActivity
	 * instance sees the same reference.
	 */
	LoginLocateConnection(LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onServiceDisconnected(ComponentName name){
		LoginActivity.locateService = null;
	}
	@Override
	public final void onServiceConnected(ComponentName name,IBinder service){
		// This cast only holds if the service's binder is a LocateService.MyBinder.
		LoginActivity.locateService = ((LocateService.MyBinder)service).getService();
	}
}
