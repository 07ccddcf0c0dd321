/*
 * Loads the next page of service sub-types for ServerSubListActivity and merges it into the
 * activity's list. doInBackground queries ServerDAO with the activity's keyword, page cursor and
 * selected main type. onPostExecute appends a non-null result, stops the refresh and load-more
 * indicators, and moves the cursor. The cursor is the sub-type ID of the last item held, so each
 * request continues after what is already loaded.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspect.serverprovider.ServerDAO;
import cn.com.pelrara.publicinspect.serverprovider.ServerSubListActivity;
import cn.com.pelrara.publicinspect.serverprovider.ServerTypeBO;

import java.util.List;

public final class ServerSubListLoadListener implements OnAysnListener
{
	final ServerSubListActivity activity;

    public ServerSubListLoadListener(ServerSubListActivity activity)
    {
        this.activity = activity;
    }

    @Override
	public final Object doInBackground()
    {
    	// A selected type must be set before loading, since its main type ID is read here; the
    	// last argument is always -1.
    	List<ServerTypeBO> temp = ServerDAO.getServerTypeList(ServerSubListActivity.getKeyword(activity), ServerSubListActivity.getPage(activity), ServerSubListActivity.getSelectedType(activity).getMainTypeID(), -1);
    	return temp;
    }

    @Override
	public final void onPostExecute(Object result)
    {
        if (result != null) {
    		ServerSubListActivity.getTypeList(activity).addAll((List) result);
        	ServerSubListActivity.getAdapter(activity).setData(ServerSubListActivity.getTypeList(activity));
        }
        // Both indicators stop even when the result is null, so a failed load does not leave the
        // list showing progress.
        ServerSubListActivity.getListView(activity).stopRefresh();
        ServerSubListActivity.getListView(activity).stopLoadMore();
        
        // Example: if the merged list now ends with sub-type ID 57, the next load passes 57 as the
        // page; an empty list resets the cursor to 0.
        if(ServerSubListActivity.getTypeList(activity).size() > 0)
        {
        	ServerSubListActivity.setPage(activity, ((ServerTypeBO) ServerSubListActivity.getTypeList(activity).get(ServerSubListActivity.getTypeList(activity).size() - 1)).getSubTypeID());
        }
        else
        {
        	ServerSubListActivity.setPage(activity, 0);
        }
        if(result != null)
        {
        	ServerSubListActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
