/*
 * Handles the home screen's broadcasts by action: an initialisation result from BasicDataService,
 * a city change from the city chooser, and a new-message notice from the polling service. A failed
 * initialisation shows a toast and closes the activity. A changed city resets the data service
 * stage and saves the city to SysConfig and shared preferences. A new message updates the unread
 * badge. The activity's basicDataService and the static locateService must already be connected
 * before the matching broadcasts arrive.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageDAO;
import cn.com.pelrara.publicinspect.util.StringUtils;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

/**
 * 主页广播接收器
 */
public final class HomeBroadcastReceiver extends BroadcastReceiver
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;

	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public HomeBroadcastReceiver(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if ("cn.com.pelrara.publicinspect.BasicDataService.STAGE_CHANGE".equals(action))
		{
			String.valueOf(activity.basicDataService.getCurrentStage());
			if (activity.basicDataService.getCurrentStage() >= 2)
			{
			}
		}
		else if ("cn.com.pelrara.publicinspect.BasicDataService.INITIAL_END".equals(action))
		{
			// A missing "result" extra counts as failure, because the default is false.
			boolean success = intent.getBooleanExtra("result", false);
			if (!success)
			{
				Toast.makeText(activity.getApplicationContext(),
						"资源初始化失败", Toast.LENGTH_LONG).show();

				HomeActivity.exitActivity(activity);
			}
		}
		else if ("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend".equals(action))
		{
			ChooseCityActivity.CityBo cityBo = (ChooseCityActivity.CityBo)intent.getSerializableExtra("city");
			if (cityBo != null)
			{
				// The comparison ignores case, and picking the current city again skips this whole
				// block, so the stage is reset and the city saved only on an actual change.
				if (!cityBo.getCityCode().equalsIgnoreCase(SysConfig.getNowcitycode()))
				{ // 切换了城市
					// 重置当前阶段
					activity.basicDataService.setCurrentStage(2, true);

					// 写入当前城市配置
					SysConfig.setNowcitycode(cityBo.getCityCode());
					SysConfig.setNowcityName(cityBo.getCityName());
					SysConfig.setNowLocateCitycode(cityBo.getLocateCode());
					SysConfig.setNowLocateCityName(cityBo.getLocateName());

					// Keys and values are paired by position, so the i-th key gets the i-th value;
					// both arrays must keep the same order.
					SharedPrefTool.setValueArray(
							"SP_CHOOSED_CITY", new String[] { "CHOOSED_CITY_CODE",
									"CHOOSED_CITY_NAME", "CHOOSED_LOCATECITY_CODE",
									"CHOOSED_LOCATECITY_NAME" },
							new String[] { cityBo.getCityCode(), cityBo.getCityName(),
									cityBo.getLocateCode(), cityBo.getLocateName() });

					// 如果要选择的城市和定位城市不一样，则去搜索新城市的定位点
					boolean isupdatelocatecity = false;
					// The POI search runs only when the chosen city's locate code differs from the
					// stored located city. It goes through the static locateService, which must be
					// connected by then.
					if (!cityBo.getLocateCode().equals(SharedPrefTool.getValue(
							"SP_LOCATE_CITY", "LOCATE_CITY_CODE", "")))
					{
						isupdatelocatecity = true;
					}
					if (isupdatelocatecity)
					{
						HomeActivity.locateService.getSearchListener().setGetSearchPointCaller(
								new MySearchListener.GetSearchPoinImpl());
						HomeActivity.locateService.getmMKSearch().poiSearchInCity(
								cityBo.getLocateName(), "市政府");
					}
				}
			}
		}
		else if("cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService.ACTION_NEW_MESSAGE".equals(action)){
			InfoPersonalBO curinfo = (new InfoPersonalDAO()).queryCurinfoPersonal();
			// Only a user with a phone number gets a count; otherwise the badge is hidden.
			if(StringUtils.isNotEmpty(curinfo.getTelPhone())){
				int newMessageCount = MessageDAO.getUnReadMessageCount(curinfo.getTelPhone());
				if (newMessageCount > 0)
				{
					HomeActivity.getNewMessageTip(activity).setVisibility(View.VISIBLE);
					// The badge shows the exact count up to 10 and "10+" above it, so 7 shows "7",
					// 10 shows "10" and 11 shows "10+".
					HomeActivity.getNewMessageTipText(activity).setText(newMessageCount <= 10 ? String.valueOf(newMessageCount) : "10+");
				}else{
					HomeActivity.getNewMessageTip(activity).setVisibility(View.GONE);
				}
					
			}else{
				HomeActivity.getNewMessageTip(activity).setVisibility(View.GONE);
			}
				
				
		}
	}
}
