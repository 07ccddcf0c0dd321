/*
 * Links MainActivity to the basic data service, storing the service on the activity only while the
 * binding is up.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 主界面与基础数据服务的绑定，连上后请求到第3阶段
 */
final class BasicDataConnection implements ServiceConnection {
	final MainActivity activity;

	BasicDataConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.basicDataService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.basicDataService = ((BasicDataService.ServiceBinder) service).getService();
		// Requested right after every connection, so a rebind asks for stage 3 again.
		activity.basicDataService.requestStage(3);
	}
}
