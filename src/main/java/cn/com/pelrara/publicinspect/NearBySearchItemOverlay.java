/*
 * Map overlay of nearby-search markers. Each tap is logged with its marker index and forwarded,
 * along with this overlay, to the nearby search activity for highlighting. The base overlay's tap
 * handling then runs, and its result is returned.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspect.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.util.Logger;

import com.baidu.mapapi.map.MapView;

/**
 * 描述： 地图图标绘制 和图标点击事件
 */
public final class NearBySearchItemOverlay extends BaseItemedOverlay {
	final NearBySearchActivity activity;
	final GeneralSearchFragment.SearchItem item;

	public NearBySearchItemOverlay(NearBySearchActivity activity, Drawable maker, MapView mapView, GeneralSearchFragment.SearchItem item) {
		super(maker, mapView);
		this.activity = activity;
		this.item = item;
	}

	@Override
	protected boolean onTap(final int i) {
		Logger.debug(NearBySearchActivity.getLogTag(activity), "兴趣点" + i + "被点击");
		// The activity is called before the base onTap, so the highlighting is applied before the
		// default tap behaviour.
		NearBySearchActivity.highlightItem(activity, i, this);
		return super.onTap(i);
	}
}
