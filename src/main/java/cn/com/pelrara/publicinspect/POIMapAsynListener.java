/*
 * Builds map overlay items for the map screen's POI list in the background and adds the overlay to
 * the map afterwards. A non-null result signals that the list had items; null means there was
 * nothing to place.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspect.convenienceservice.ServicePOIBO;
import cn.com.pelrara.publicinspect.convenienceservice.ServicePOIMapActivity;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.tencent.mm.sdk.platformtools.Log;

public final class POIMapAsynListener
    implements OnAysnListener
{
	
    public POIMapAsynListener(ServicePOIMapActivity servicepoimapactivity)
    {
    	activity = servicepoimapactivity;
    }

    @Override
    public Object doInBackground()
    {
    	Object obj = null;
        if(ServicePOIMapActivity.getPoiList(activity)!=null && ServicePOIMapActivity.getPoiList(activity).size()>0)
        {
        	// Items that cannot be placed on the map are dropped from the list.
        	for(int i=0;i<ServicePOIMapActivity.getPoiList(activity).size();i++)
        		try
        		{
        			// Coordinates are truncated to int for the GeoPoint; for example, 1234.9
        			// becomes 1234.
        			OverlayItem overlayitem = new OverlayItem(new GeoPoint((int)((ServicePOIBO)ServicePOIMapActivity.getPoiList(activity).get(i)).getCoordX(), (int)((ServicePOIBO)ServicePOIMapActivity.getPoiList(activity).get(i)).getCoordY()), "", "");
        			ServicePOIMapActivity.getOverlay(activity).addItem(overlayitem);
        		}
        		catch(Exception exception)
        		{
        			Log.d("[POIMap]", exception.getMessage());
        			// Removing index i shifts the next item into slot i, so i is decremented to
        			// visit that slot again.
        			ServicePOIMapActivity.getPoiList(activity).remove(i);
        			i--;
        		}
            // Only non-null matters to onPostExecute; the object's content is never read.
            obj = new Object();
            return obj;
        } else
        {
            return null;
        }
    }

    @Override
    public void onPostExecute(Object obj)
    {
        // The overlay is added if the background pass reported items or the list still holds any.
        if(obj != null || ServicePOIMapActivity.getPoiList(activity).size()>0)
            ServicePOIMapActivity.addOverlay(activity);
    }
    
    final ServicePOIMapActivity activity;

}
