/*
 * Tracks the update service bound for LoginActivity in its static updateService field. The field
 * is set from the binder when the connection is made and set to null when it drops, so callers
 * must check it for null. The binder is cast to UpdateService.updateBinder, so the bound service
 * has to return that type.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.update.UpdateService;

final class LoginUpdateServiceConnection implements ServiceConnection{
	final LoginActivity activity;
	
	LoginUpdateServiceConnection(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		LoginActivity.updateService = null;
		
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		LoginActivity.updateService = ((UpdateService.updateBinder) service).getService();
        
	}

}
