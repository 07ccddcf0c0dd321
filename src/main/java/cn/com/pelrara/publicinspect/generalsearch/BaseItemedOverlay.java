/*
 * Abstract base for Baidu map item overlays. A tap on an item returns true, which reports it as
 * handled. A tap on the map runs the base handling first and then returns false.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class BaseItemedOverlay extends ItemizedOverlay<OverlayItem> {

	public BaseItemedOverlay(Drawable defaultMarker, MapView mapView){
		super(defaultMarker, mapView);
	}
	
	@Override
	protected boolean onTap(int i) {
		return true;
	}
	
	@Override
	public boolean onTap(GeoPoint geoPoint, MapView mapView) {
		super.onTap(geoPoint, mapView);
		return false;
	}
}
