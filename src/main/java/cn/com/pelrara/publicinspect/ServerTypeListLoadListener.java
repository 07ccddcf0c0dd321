/*
 * Async load callbacks for the service list. doInBackground fetches a page from ServerDAO using
 * the activity's keyword and start ID. onPostExecute then takes that result, appends it, ends the
 * list's refresh and load-more states, and moves the start ID to the last item so the next load
 * continues from there.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspect.serverprovider.ServerDAO;
import cn.com.pelrara.publicinspect.serverprovider.ServerListActivity;
import cn.com.pelrara.publicinspect.serverprovider.ServerTypeBO;

import java.util.List;

/**
 * Loads one page of main service types and appends it to the activity's list.
 */
public final class ServerTypeListLoadListener implements OnAysnListener
{
	final ServerListActivity activity;

    public ServerTypeListLoadListener(ServerListActivity activity)
    {
        this.activity = activity;
    }

    @Override
	public final Object doInBackground()
    {
    	// The paging key is the last loaded ID, not a page number.
    	List<ServerTypeBO> temp = ServerDAO.getServerTypeList(ServerListActivity.getKeyword(activity), ServerListActivity.getStartId(activity), 0, 0);
    	
    	// A null from the DAO is passed on unchanged, and onPostExecute then appends nothing.
    	return temp;
    }

    @Override
	public final void onPostExecute(Object result)
    {
        if (result != null) {
    		ServerListActivity.getServerTypeList(activity).addAll((List) result);
    		ServerListActivity.getAdapter(activity).setData(ServerListActivity.getServerTypeList(activity));
        }
        // Both indicators stop on success and failure alike, so the list is never left in a
        // loading state.
        ServerListActivity.getListView(activity).stopRefresh();
        ServerListActivity.getListView(activity).stopLoadMore();
        
        // The next start ID is the main type ID, or the sub type ID when a sub type is selected,
        // of the last item. An empty list resets it to 0.
        if(ServerListActivity.getServerTypeList(activity).size()>0)
        {
        	// For example, if the last item has main type 12 and sub type 40, the start ID becomes
        	// 12 when no sub type is selected and 40 otherwise.
        	if(ServerListActivity.getSubTypeId(activity) == 0)
        	{
        		ServerListActivity.setStartId(activity, ((ServerTypeBO) ServerListActivity.getServerTypeList(activity).get(ServerListActivity.getServerTypeList(activity).size() - 1)).getMainTypeID());
        	}
        	else
        	{
        		ServerListActivity.setStartId(activity, ((ServerTypeBO) ServerListActivity.getServerTypeList(activity).get(ServerListActivity.getServerTypeList(activity).size() - 1)).getSubTypeID());
        	}
        }
        else
        {
        	// Reset to 0 only when the whole list is empty. A page that comes back empty leaves
        	// the last start ID in place.
        	ServerListActivity.setStartId(activity, 0);
        }
        // Refreshes the adapter only after a successful load.
        if(result != null)
        {
        	ServerListActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
