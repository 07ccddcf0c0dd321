/*
 * Click listener bound to one MapRadarPoint; on a click it only logs that point's radar
 * coordinates under the point's tag.
 */
package cn.com.pelrara.publicinspect.radar;

import android.view.View;

import cn.com.pelrara.publicinspect.util.Logger;

public class MapRadarPoint$RadarPointClickListener implements View.OnClickListener {
	final MapRadarPoint item;

	public MapRadarPoint$RadarPointClickListener(final MapRadarPoint item) {
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {
		Logger.debug(item.tag, "i am clicked! " + item.getRadarX() + ","
				+ item.getRadarY());

	}
}
