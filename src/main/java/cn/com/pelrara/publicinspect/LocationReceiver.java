/*
 * Turns each location fix from the Baidu location client into app state. A rejected fix can show a
 * failure toast. An accepted fix is stored on the LocateService, passed to any registered finish
 * callback, optionally broadcast with its city, and on the first fix saved to shared preferences.
 * Every read after storing goes through LocateService.fetchLastLocation, so the callback, the
 * broadcast and the preferences all see the same fix.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LocationReceiver implements BDLocationListener {

	final LocateService service;

	public LocationReceiver(LocateService service) {
		this.service = service;
	}

	// 接收POI检索结果
	@Override
	public void onReceivePoi(BDLocation location) {
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// Type 63, or any type of 162 and above, is rejected. The toast appears only while
			// service.isRequest is set, and clearing that flag means further failures show no
			// toast until it is set again.
			if (location == null || location.getLocType() == 63 || location.getLocType() >= 162) {
				if (service.isRequest) {
					service.isRequest = false;
					Toast.makeText(service.getApplicationContext(), "定位失败，请稍后再试", Toast.LENGTH_LONG).show();
				}
				return;
			}
			LocateService.assignLastLocation(service, location);
			if (LocateService.locateFinish != null) {
				LocateService.locateFinish.onfinish(LocateService.fetchLastLocation(service));
			}
			String city = LocateService.fetchLastLocation(service).getCity();
			if (city != null) {
				// Strips every "市", so "北京市" becomes "北京" before it is broadcast or saved; a null
				// city is passed on as null.
				if (city.contains("市"))
					city = city.replace("市", "");
			}

			/**
			 * 如果需要发送广播
			 */
			if (LocateService.isSendBroadcast()) {
				Intent intent = new Intent();
				intent.setAction("cn.com.pelrara.publicinspect.generalsearch.locateService.locate_success");
				intent.putExtra("city", new ChooseCityActivity.CityBo(LocateService.fetchLastLocation(service).getCityCode(), city));
				service.sendBroadcast(intent);
			}

			/**
			 * 首次定位时保存当前城市的位置
			 */
			if (service.isFirstLoc) {
				// Coordinates are saved as integer strings scaled by 1E6, so latitude 39.915 is
				// stored as "39915000"; the cast drops any further digits.
				SharedPrefTool.setValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE",
						(int) (LocateService.fetchLastLocation(service).getLatitude() * 1E6) + "");
				SharedPrefTool.setValue("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE",
						(int) (LocateService.fetchLastLocation(service).getLongitude() * 1E6) + "");
				// City code and name are saved only for type 161, while the coordinates are saved
				// for any accepted type. isFirstLoc is cleared either way, so later fixes never
				// overwrite these values.
				if (LocateService.fetchLastLocation(service).getLocType() == 161) {
					SharedPrefTool.setValue("SP_LOCATE_CITY", "LOCATE_CITY_CODE", LocateService.fetchLastLocation(service).getCityCode());
					SharedPrefTool.setValue("SP_LOCATE_CITY", "LOCATE_CITY_NAME", city);
				}
				service.isFirstLoc = false;
			}
		}
	}
}
