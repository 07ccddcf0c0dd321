/*
 * Runs the load-more step of a refreshable list. On a worker thread it asks the list's load-more
 * handler for up to 10 items, starting at the loaded count. On the UI thread it passes the result
 * back to that handler and redraws the adapter only if the handler reports success.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.listrefresh.ListViewRefresh;

public final class ListViewRefreshLoadTask extends
		AsyncTask<Object, Integer, Object> {

	private ListViewRefreshLoadTask(ListViewRefresh listViewRefresh) {
		this.listViewRefresh = listViewRefresh;
	}

	public ListViewRefreshLoadTask(ListViewRefresh listViewRefresh,byte marker) {
		this(listViewRefresh);
	}

	final ListViewRefresh listViewRefresh;

	@Override
	protected final Object doInBackground(Object... params) {
		if (ListViewRefresh.getLoadMoreEvents(listViewRefresh) != null)
			return ListViewRefresh.getLoadMoreEvents(listViewRefresh).LoadAction(
					ListViewRefresh.getLoadedCount(listViewRefresh), 10);
		else
			return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		boolean bSuccDealed = false;
		if (ListViewRefresh.getLoadMoreEvents(listViewRefresh) != null)
			bSuccDealed = ListViewRefresh.getLoadMoreEvents(listViewRefresh).DealLoadResult(
					result);

		if (bSuccDealed) {
			try {
				((BaseAdapter) listViewRefresh.getAdapter())
						.notifyDataSetChanged();
			} catch (Exception e) {
				Logger.error("[ListViewRefresh]", "异常！", e);
			}
		}

		// Runs whether the result was handled, rejected or the redraw threw, so the list always
		// leaves its load-more state.
		ListViewRefresh.finishLoadMore(listViewRefresh);
	}
}
