/*
 * Pull-to-refresh counterpart of the load-more task. In the background it asks the list's refresh
 * handler to load 10 items from the current loaded count. On the UI thread it hands the result to
 * that handler and stops the refresh indicator.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.widget.listrefresh.ListViewRefresh;

public final class ListViewRefreshTask extends AsyncTask<Object, Integer, Object> {
	private ListViewRefreshTask(ListViewRefresh listViewRefresh) {
		this.listViewRefresh = listViewRefresh;
	}

	ListViewRefreshTask(ListViewRefresh listViewRefresh, byte marker) {
		this(listViewRefresh);
	}
	final ListViewRefresh listViewRefresh;


	@Override
	protected final Object doInBackground(Object... params) {
		if(ListViewRefresh.getRefreshEvents(listViewRefresh) != null)
			return ListViewRefresh.getRefreshEvents(listViewRefresh).LoadAction(ListViewRefresh.getLoadedCount(listViewRefresh),  10);
		else
			return null;
	}


	@Override
	protected final void onPostExecute(Object result) {
		if(ListViewRefresh.getRefreshEvents(listViewRefresh) != null)
			ListViewRefresh.getRefreshEvents(listViewRefresh).DealLoadResult(result);

		listViewRefresh.stopRefreshOrLoad();
	}

}
