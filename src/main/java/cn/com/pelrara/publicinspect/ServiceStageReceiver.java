/*
 * Receiver owned by MainActivity that handles two actions. At the end of basic data
 * initialisation, a false or missing result shows a toast and finishes the activity. For a city
 * choice, it updates SysConfig, saves the four city values to one preference file and asks the
 * basic data service to redo stage 2.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

/**
 * MainActivity 的基础数据阶段广播接收器：初始化失败时关闭，切换城市时保存城市并重置阶段
 */
final class ServiceStageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	ServiceStageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cn.com.pelrara.publicinspect.BasicDataService.INITIAL_END".equals(action)) {
			if (!intent.getBooleanExtra("result", false)) {
				Toast.makeText(activity.getApplicationContext(), "资源初始化失败", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		} else if ("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend".equals(action)) {
			ChooseCityActivity.CityBo cityBo = (ChooseCityActivity.CityBo) intent.getSerializableExtra("city");
			// Choosing the city already in use changes nothing. The comparison ignores case, so
			// "ABC" matches "abc".
			if (cityBo != null && !cityBo.getCityCode().equalsIgnoreCase(SysConfig.getNowcitycode())) {
				SysConfig.setNowcitycode(cityBo.getCityCode());
				SysConfig.setNowcityName(cityBo.getCityName());
				SysConfig.setNowLocateCitycode(cityBo.getLocateCode());
				SysConfig.setNowLocateCityName(cityBo.getLocateName());
				// Keys and values pair by position, so both arrays must keep the same order.
				SharedPrefTool.setValueArray("SP_CHOOSED_CITY", new String[] { "CHOOSED_CITY_CODE",
						"CHOOSED_CITY_NAME", "CHOOSED_LOCATECITY_CODE", "CHOOSED_LOCATECITY_NAME" },
						new String[] { cityBo.getCityCode(), cityBo.getCityName(), cityBo.getLocateCode(),
								cityBo.getLocateName() });
				// Without a bound service the new city is still saved, but no reload starts.
				if (activity.basicDataService != null)
					activity.basicDataService.setCurrentStage(2, true);
			}
		}
	}
}
