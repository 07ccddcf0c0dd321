/*
 * Marker overlay for the switch activity. A tap is logged with its index and handed to the
 * activity's selectItem together with this overlay. It is then passed to the base overlay, and the
 * base overlay's tap result is returned.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspect.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.SwitchActivity;
import cn.com.pelrara.publicinspect.util.Logger;

import com.baidu.mapapi.map.MapView;

public final class SwitchItemOverlay extends BaseItemedOverlay {
	final SwitchActivity activity;
	final GeneralSearchFragment.SearchItem item;

	public SwitchItemOverlay(SwitchActivity activity, Drawable maker, MapView mapView, GeneralSearchFragment.SearchItem item) {
		super(maker, mapView);
		this.activity = activity;
		this.item = item;
	}

	@Override
	protected boolean onTap(final int i) {
		Logger.debug(SwitchActivity.getLogTag(activity), "兴趣点" + i + "被点击");
		SwitchActivity.selectItem(activity, i, this);
		return super.onTap(i);
	}
}
