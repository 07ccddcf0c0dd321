/*
 * Loads a page of service POIs for the list screen in the background and appends it when done.
 * doInBackground queries the DAO with the activity's current start index, keyword, service
 * sub-type and coordinates. onPostExecute appends the results, stops the list's refresh and
 * load-more indicators, and moves the start index to the last item's row index, so the next call
 * starts from there.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspect.convenienceservice.ServicePOIBO;
import cn.com.pelrara.publicinspect.convenienceservice.ServicePOIDAO;
import cn.com.pelrara.publicinspect.convenienceservice.ServicePOIItemListActivity;

import java.util.List;

public final class POIListAsynListener
    implements OnAysnListener
{
    public POIListAsynListener(ServicePOIItemListActivity servicepoiitemlistactivity) {
		this.activity = servicepoiitemlistactivity;
	}

    @Override
    public Object doInBackground()
    {
    	List<ServicePOIBO> newPoi = ServicePOIDAO.getServerPOIList(ServicePOIItemListActivity.getStartIndex(POIListAsynListener.this.activity), ServicePOIItemListActivity.getKeyword(POIListAsynListener.this.activity), 0, ServicePOIItemListActivity.getServerType(POIListAsynListener.this.activity).getSubTypeID(), ServicePOIItemListActivity.getLatitude2(POIListAsynListener.this.activity), ServicePOIItemListActivity.getLongitude2(POIListAsynListener.this.activity));
    	return newPoi;
    }

    @Override
    public void onPostExecute(Object obj)
    {
    	// A null result leaves the list and adapter data as they were, but the indicators below
    	// are still stopped.
    	if (obj != null) {
    		ServicePOIItemListActivity.getPoiList(activity).addAll((List) obj);
    		ServicePOIItemListActivity.getAdapter(activity).setData(ServicePOIItemListActivity.getPoiList(activity));
    	}
    	ServicePOIItemListActivity.getListView(POIListAsynListener.this.activity).stopRefresh();
    	ServicePOIItemListActivity.getListView(POIListAsynListener.this.activity).stopLoadMore();
    	// For example, if the last item has row index 40, the next load starts at 40. An empty
    	// list resets the index to 0.
    	if(ServicePOIItemListActivity.getPoiList(POIListAsynListener.this.activity).size()>0)
    		ServicePOIItemListActivity.setStartIndex(activity,((ServicePOIBO)ServicePOIItemListActivity.getPoiList(POIListAsynListener.this.activity).get(ServicePOIItemListActivity.getPoiList(POIListAsynListener.this.activity).size()-1)).getRowIndex());
    	else
    		ServicePOIItemListActivity.setStartIndex(activity,0);
    	// notifyDataSetChanged is called only when a result was appended.
    	if(obj!=null)
    		ServicePOIItemListActivity.getAdapter(POIListAsynListener.this.activity).notifyDataSetChanged();
    }
    
    final ServicePOIItemListActivity activity;
}
