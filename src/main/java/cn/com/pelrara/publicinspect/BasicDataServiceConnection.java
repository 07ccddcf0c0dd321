/*
 * Binds the host activity to BasicDataService. On connection it stores the service in the
 * activity's basicDataService field and asks it for stage 3. On disconnection it clears that
 * field, so code that reads it afterwards sees null.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class BasicDataServiceConnection implements ServiceConnection
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;

	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public BasicDataServiceConnection(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		activity.basicDataService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		activity.basicDataService = ((BasicDataService.ServiceBinder)service).getService();
		activity.basicDataService.requestStage(3);
	}
}
