/*
 * Binds MainActivity to the update service. On connect it unwraps the binder into the service,
 * stores it in the static MainActivity.updateService and asks it for updates at once. On
 * disconnect it clears that static field, so callers see no service.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.update.UpdateService;

/**
 * 主界面与更新服务的绑定，连上后检查更新
 */
final class UpdateConnection implements ServiceConnection {
	final MainActivity activity;

	UpdateConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		MainActivity.updateService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast requires the bound service to return an UpdateService.updateBinder from onBind.
		MainActivity.updateService = ((UpdateService.updateBinder) service).getService();
		MainActivity.updateService.getUpdate();
	}
}
