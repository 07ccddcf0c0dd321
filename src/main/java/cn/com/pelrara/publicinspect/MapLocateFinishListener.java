/*
 * Takes a finished location from LocateService and draws it on the MapActivity's location overlay.
 * It creates and attaches that overlay the first time, then refreshes the map and tells the
 * activity that locating is done.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.LocateService.ILocateFinish;
import cn.com.pelrara.publicinspect.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;

public final class MapLocateFinishListener implements ILocateFinish {

	final MapActivity activity;

	public MapLocateFinishListener(MapActivity activity) {
		this.activity = activity;
	}

	// 实现定位完成后需要做的事情
	@Override
	public void onfinish(BDLocation myLocatoin) {
		activity.myLocatoin = myLocatoin;
		// 第一次定位的时候画标注
		if (activity.locData == null) {
			activity.locData = new LocationData();
			// 第一次定位时，添加定位图层
			activity.myOverLay.setData(activity.locData);
			activity.mapView.setLocOverlay(activity.myOverLay);
			activity.mapView.getOverlays().add(activity.myOverLay);
		}

		// In test mode the position comes from the values LocationReceiver saved on the first fix,
		// with -1 passed as the fallback to both the lookup and the parse. Direction and accuracy
		// still come from the live fix.
		if (MapActivity.IS_TEST) {
			activity.locData.latitude = TypeConvert.parseInt(SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", "-1"), -1);
			activity.locData.longitude = TypeConvert.parseInt(SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", "-1"), -1);
		} else {
			activity.locData.latitude = activity.myLocatoin.getLatitude();
			activity.locData.longitude = activity.myLocatoin.getLongitude();
		}
		activity.locData.direction = activity.myLocatoin.getDerect();
		activity.locData.accuracy = activity.myLocatoin.getRadius();
		activity.myOverLay.setData(activity.locData);
		activity.mapView.refresh();
		// Called last, after the overlay data is set and the map refreshed.
		activity.finishLocation();
	}
}
