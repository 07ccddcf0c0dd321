/*
 * Keeps the bound UpdateService in the static HomeActivity.updateService field and calls getUpdate
 * as soon as the binding connects, so each connection triggers an update check. Disconnection sets
 * the field back to null.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.update.UpdateService;

public final class UpdateServiceConnection implements ServiceConnection
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;

	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public UpdateServiceConnection(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		HomeActivity.updateService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		HomeActivity.updateService = ((UpdateService.updateBinder)service).getService();
		HomeActivity.updateService.getUpdate();
	}
}
