/*
 * Item overlay for the location picker. It passes its marker drawable and map view to
 * BaseItemedOverlay and keeps the owning activity.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspect.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;

import com.baidu.mapapi.map.MapView;

public final class ChooseLocOverlay extends BaseItemedOverlay {

	final ChooseLocActivity activity;

	public ChooseLocOverlay (ChooseLocActivity activity, Drawable dwDrawable, MapView mapView) {

		super(dwDrawable, mapView);
		this.activity = activity;
	}
}
