/*
 * Location callback for the switch activity: it stores the fix, copies latitude, longitude,
 * direction and accuracy into the activity's location data, gives that data to the location
 * overlay and redraws the map.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.generalsearch.SwitchActivity;

import com.baidu.location.BDLocation;

public final class SwitchLocateFinishListener implements LocateService.ILocateFinish {

	final SwitchActivity activity;

	public SwitchLocateFinishListener(SwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onfinish(BDLocation bdlcation) {
		activity.myLocatoin = bdlcation;
		SwitchActivity.getLocationData(activity).latitude = activity.myLocatoin.getLatitude();
		SwitchActivity.getLocationData(activity).longitude = activity.myLocatoin.getLongitude();
		SwitchActivity.getLocationData(activity).direction = activity.myLocatoin.getDerect();
		SwitchActivity.getLocationData(activity).accuracy = activity.myLocatoin.getRadius();
		// setData comes after all four fields are copied so that the overlay receives a complete
		// fix, and refresh then redraws the map with it.
		SwitchActivity.getLocationOverlay(activity).setData(SwitchActivity.getLocationData(activity));
		activity.mapView.refresh();
	}
}
