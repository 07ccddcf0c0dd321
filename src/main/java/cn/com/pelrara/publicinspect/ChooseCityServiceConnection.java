/*
 * Binds the city chooser to the basic data service. On connection it unwraps the service from its
 * binder, stores it on the activity and at once asks it for stage 2. On disconnection it clears
 * the stored reference.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;

public final class ChooseCityServiceConnection implements ServiceConnection {
	final ChooseCityActivity activity;

	public ChooseCityServiceConnection(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		ChooseCityActivity.setDataService(activity, (BasicDataService) null);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// 这里是的类型转换非常重要。必须转换为之前我们先定义好了的ServiceBinder
		ChooseCityActivity.setDataService(activity, ((BasicDataService.ServiceBinder) service).getService());
		ChooseCityActivity.getDataService(activity).requestStage(2);
	}
}
