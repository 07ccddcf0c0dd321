/*
 * Marks the POIs on the map screen and reacts to taps. A tap on item i is logged, the activity
 * updates its markers for that index with this overlay, and the base overlay then handles the tap.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspect.convenienceservice.ServicePOIMapActivity;
import cn.com.pelrara.publicinspect.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspect.util.Logger;

import com.baidu.mapapi.map.MapView;

public final class POIOverlay extends BaseItemedOverlay
{

    public POIOverlay(ServicePOIMapActivity servicepoimapactivity, Drawable drawable, MapView mapview)
    {
        super(drawable, mapview);
        activity = servicepoimapactivity;
    }

    @Override
    protected boolean onTap(int i)
    {
        Logger.debug(ServicePOIMapActivity.getTag(activity), (new StringBuilder()).append("\u5174\u8da3\u70b9").append(i).append("\u88ab\u70b9\u51fb").toString());
        ServicePOIMapActivity.updateMarkers(activity, i, POIOverlay.this);
        // The base class's result is returned, so its handling decides whether the tap is
        // consumed.
        return super.onTap(i);
    }
    final ServicePOIMapActivity activity;

}
