/*
 * Receives each location fix for the bus map and shows it as the location overlay. The overlay
 * data is created once, on the first fix, and reused afterwards. In test mode the position comes
 * from saved preferences instead of the fix. Once a destination and a positive own position are
 * both known, it triggers the walking route a single time.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.BusMapActivity;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;

public final class LocateFinishListener implements LocateService.ILocateFinish
{
    final BusMapActivity activity;

    public LocateFinishListener(BusMapActivity activity)
    {
        this.activity = activity;
    }

    public final void onfinish(BDLocation location)
    {
        activity.myLocatoin = location;
        // The null check on locData acts as the first-fix test, so the overlay is attached to the
        // map only once.
        if (activity.locData == null)
        {
            activity.locData = new LocationData();
            activity.myOverLay.setData(activity.locData);
            activity.mapView.setLocOverlay(activity.myOverLay);
            activity.mapView.getOverlays().add(activity.myOverLay);

        }
        // Saved coordinates are parsed as integers with -1 as the fallback, so a missing
        // preference yields -1.
        if (MapActivity.IS_TEST)
        {
            activity.locData.latitude = TypeConvert.parseInt(SharedPrefTool.getValue("SP_LOCATE_CITY",
                    "LOCATE_CITY_LATITUDE", "-1"), -1);
            activity.locData.longitude = TypeConvert.parseInt(SharedPrefTool.getValue("SP_LOCATE_CITY",
                    "LOCATE_CITY_LONGITUDE", "-1"), -1);
        } else
        {
            activity.locData.latitude = activity.myLocatoin.getLatitude();
            activity.locData.longitude = activity.myLocatoin.getLongitude();
        }
        // The located flag stops later fixes from firing the walking search again. A zero or
        // negative coordinate, such as the -1 fallback, skips it.
        if ((BusMapActivity.getEndLat(activity) > 0) && (BusMapActivity.getEndLon(activity) > 0)
                && !BusMapActivity.isLocated(activity)
                && (activity.locData.latitude > 0.0D) && (activity.locData.longitude > 0.0D))
        {
            BusMapActivity.getWalkingButton(activity).performClick();
            BusMapActivity.setLocated(activity);
        }
        // Direction and accuracy always come from the real fix, even in test mode.
        activity.locData.direction = activity.myLocatoin.getDerect();
        activity.locData.accuracy = activity.myLocatoin.getRadius();
        activity.myOverLay.setData(activity.locData);
        activity.mapView.refresh();
    }	
}
