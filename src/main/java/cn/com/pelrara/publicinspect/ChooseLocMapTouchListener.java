/*
 * Treats a long press on the map as picking a location. It hides the tip, shows a loading text,
 * starts reverse geocoding of the pressed point and moves the single marker there. Plain taps and
 * double taps do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.view.View;

import cn.com.pelrara.publicinspect.report.ChooseLocActivity;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class ChooseLocMapTouchListener implements MKMapTouchListener {

	final ChooseLocActivity activity;

	final Handler           handler;

	public ChooseLocMapTouchListener (ChooseLocActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onMapClick(GeoPoint point) {
	}

	@Override
	public void onMapDoubleClick(GeoPoint point) {
	}

	@Override
	public void onMapLongClick(GeoPoint point) {

		ChooseLocActivity.getTipView(activity)
		        .setVisibility(View.INVISIBLE);
		ChooseLocActivity.disableTip(activity);
		// The flag stays set until ChooseLocGeoDecodeListener.onFinish clears it.
		ChooseLocActivity.setQuerying(activity, true);
		handler.post(new ChooseLocLoadingTextTask(this));
		ChooseLocActivity.setGeoPoint(activity, point);
		ChooseLocActivity.getMKSearch(activity)
		        .reverseGeocode(point);

		// The old item must be removed before setOverlayItem replaces the reference, or the
		// previous marker would stay on the map.
		ChooseLocActivity.getOverlay(activity)
		        .removeItem(ChooseLocActivity.getOverlayItem(activity));
		//覆盖物1显示一个点
		ChooseLocActivity.setOverlayItem(activity, new OverlayItem(point, "", ""));
		ChooseLocActivity.getOverlay(activity)
		        .addItem(ChooseLocActivity.getOverlayItem(activity));

		activity.mapView.refresh();
		activity.mapView.getController()
		                .animateTo(point);
	}
}
