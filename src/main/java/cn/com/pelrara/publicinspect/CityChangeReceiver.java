/*
 * Handles the city-chosen broadcast. It shows the new city name in the host activity, empties the
 * banner slides and titles, hands the empty list to the banner so the old slides disappear, and
 * reloads the news.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class CityChangeReceiver extends BroadcastReceiver
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 宿主Activity实例
	 */
	public CityChangeReceiver(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// The intent must carry an action and the "city" extra must hold a CityBo, or the calls
		// below fail.
		if (action.equals("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend"))
		{
			ChooseCityActivity.CityBo cityBo = (ChooseCityActivity.CityBo)intent.getSerializableExtra("city");
			HomeActivity.getCityText(activity).setText(cityBo.getCityName());
			HomeActivity.getBannerImages(activity).clear();
			HomeActivity.getBannerTitles(activity).clear();
			// The banner is given the cleared list before reloadNews, so it stays empty until the
			// new news arrives.
			HomeActivity.getBanner(activity).setImageSource(HomeActivity.getBannerImages(activity));
			HomeActivity.reloadNews(activity);
		}
	}
}
