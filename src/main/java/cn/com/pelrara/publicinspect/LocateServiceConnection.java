/*
 * Stores the bound LocateService in the static HomeActivity.locateService field on connection and
 * clears it on disconnection. Because the field is static, it is shared by every HomeActivity, and
 * HomeBroadcastReceiver relies on it for city searches.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class LocateServiceConnection implements ServiceConnection
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;

	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public LocateServiceConnection(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		HomeActivity.locateService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		HomeActivity.locateService = ((LocateService.MyBinder)service).getService();
	}
}
