/*
 * Passes a radar item's finished data, the starting item index and its points, back to the map
 * radar screen.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.radar.IMapRadarItem;
import cn.com.pelrara.publicinspect.radar.MapRadarActivity;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public final class RadarItemCallback implements IMapRadarItem.CallBackOnGetData{
	final MapRadarActivity activity;
	final MapRadarActivity.MapRadarItem item;
	
	public RadarItemCallback(MapRadarActivity activity, MapRadarActivity.MapRadarItem item){
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public final void onFinish(final int nBeginItem, final List<GeoPoint> listSet) {
		// View.post runs MapRadarItemFinish on the panel's UI thread, whatever thread calls
		// onFinish.
		MapRadarActivity.getRadarPanel(activity).post(new MapRadarItemFinish(this, nBeginItem, listSet));
		
	}	
}
