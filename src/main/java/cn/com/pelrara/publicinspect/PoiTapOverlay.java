/*
 * Shows POI search results on a MapView. When a POI is tapped, it logs the index, shows brief info
 * through the MySearchListener and, if the POI has cater details, starts a detail search by its
 * uid. The tap is then passed on to PoiOverlay's own handling, whose result is returned.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;

import cn.com.pelrara.publicinspect.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspect.util.Logger;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;

/**
 * 此类用来展示poi搜索结果
 *
 */
public final class PoiTapOverlay extends PoiOverlay {

	final MySearchListener listener;

	public PoiTapOverlay(MySearchListener listener, Activity activity, MapView mapView) {
		super(activity, mapView);
		this.listener = listener;
	}
	
	@Override
	protected boolean onTap(int index) {
		Logger.debug("MySearchListener", "兴趣点" + index +"被点击");
		MKPoiInfo info = getPoi(index);
		MySearchListener.showPoiSimpleInfo(listener); //展示简要的信息
		if (info.hasCaterDetails) { //如果有更多的信息
			MySearchListener.getSearch(listener).poiDetailSearch(info.uid);
		}
		return super.onTap(index);
	}
}
