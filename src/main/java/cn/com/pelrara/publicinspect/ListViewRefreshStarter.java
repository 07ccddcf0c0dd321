/*
 * Runnable that creates a new refresh task, stores it on the list and starts it. A new task is
 * built each run because an AsyncTask instance can execute only once.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.listrefresh.ListViewRefresh;

public final class ListViewRefreshStarter implements Runnable {
	final ListViewRefresh listViewRefresh;

	public ListViewRefreshStarter(ListViewRefresh listViewRefresh) {
		this.listViewRefresh = listViewRefresh;
	}

	@Override
	public final void run() {
		ListViewRefresh.setRefreshTask(listViewRefresh,
				new ListViewRefreshTask(listViewRefresh, (byte) 0));
		ListViewRefresh.getRefreshTask(listViewRefresh).execute();
	}
}
