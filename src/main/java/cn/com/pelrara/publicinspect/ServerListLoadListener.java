/*
 * Loads the next page of servers for ServerItemListActivity. doInBackground queries ServerDAO with
 * the activity's keyword, start ID and server subtype. onPostExecute appends the results, stops
 * the list's refresh and load-more indicators, and moves the start ID to the last loaded server
 * for the next request.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.serverprovider.ServerBO;
import cn.com.pelrara.publicinspect.serverprovider.ServerDAO;
import cn.com.pelrara.publicinspect.serverprovider.ServerItemListActivity;

import java.util.List;

public final class ServerListLoadListener implements BaseAsyn.OnAysnListener {
	  final ServerItemListActivity activity;
	  
	public ServerListLoadListener(ServerItemListActivity serveritemlistactivity)
	{
		activity = serveritemlistactivity;
	}

	public final Object doInBackground()
	{
		List list = ServerDAO.getServerList(ServerItemListActivity.getKeyword(activity), 
                ServerItemListActivity.getStartId(activity),
                0,
                ServerItemListActivity.getServerType(activity).getSubTypeID());
		return list;
	}

	public final void onPostExecute(Object obj)
	{
		// A null result leaves the list unchanged, but both indicators are still stopped below.
		if (obj != null) {
			ServerItemListActivity.getServerList(activity).addAll((List) obj);
			ServerItemListActivity.getAdapter(activity).setData(ServerItemListActivity.getServerList(activity));
		}
		ServerItemListActivity.getListView(activity).stopRefresh();
		ServerItemListActivity.getListView(activity).stopLoadMore();
		// Example: after servers with IDs 5, 8 and 12 are loaded, the next query starts from 12.
		// An empty list resets the start ID to 0.
		if(ServerItemListActivity.getServerList(activity).size() > 0) {
			ServerBO server = (ServerBO)ServerItemListActivity.getServerList(activity).get(ServerItemListActivity.getServerList(activity).size() - 1);
			int i = server.getId();
			ServerItemListActivity.setStartId(activity, i);
		} else
		{
			ServerItemListActivity.setStartId(activity, 0);
		}
		if(obj != null)
			ServerItemListActivity.getAdapter(activity).notifyDataSetChanged();
	}
}
