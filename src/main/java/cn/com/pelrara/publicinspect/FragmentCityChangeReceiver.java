/*
 * Updates the host fragment's city label when the city-chosen broadcast arrives. Unlike
 * CityChangeReceiver, it leaves the banner and news untouched.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.HomeFragment;

public final class FragmentCityChangeReceiver extends BroadcastReceiver
{
	/** 内部宿主Fragment实例 */
	final HomeFragment fragment;

	/**
	 * 构造函数
	 * 
	 * @param fragment 宿主Fragment实例
	 */
	public FragmentCityChangeReceiver(HomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend"))
		{
			// The "city" extra must be a CityBo; a null extra fails at getCityName.
			ChooseCityActivity.CityBo cityBo = (ChooseCityActivity.CityBo)intent.getSerializableExtra("city");
			HomeFragment.getCityText(fragment).setText(cityBo.getCityName());
		}
	}
}
