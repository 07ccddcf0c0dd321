/*
 * Publishes the bound LocateService in MainActivity's static field; the field is null before
 * connection and after disconnection.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;

/**
 * 主界面与定位服务的绑定，服务对象放在 MainActivity.locateService
 */
final class LocateConnection implements ServiceConnection {
	final MainActivity activity;

	LocateConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		MainActivity.locateService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder must be a LocateService.MyBinder, or the cast throws.
		MainActivity.locateService = ((LocateService.MyBinder) service).getService();
	}
}
