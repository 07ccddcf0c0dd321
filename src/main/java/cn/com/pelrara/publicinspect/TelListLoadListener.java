/*
 * Async callbacks for paging the unit list. doInBackground asks UnitDAO for units matching the
 * activity's keyword, starting from its page index. onPostExecute appends the units, stops the
 * list view's refresh and load-more states, and advances the page index.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.unittellist.TelListActivity;
import cn.com.pelrara.publicinspect.unittellist.UnitBO;
import cn.com.pelrara.publicinspect.unittellist.UnitDAO;

import java.util.List;

public final class TelListLoadListener implements BaseAsyn.OnAysnListener 
{
	public TelListLoadListener(TelListActivity activity)
	{
		this.activity=activity;
	}
	
	public final Object doInBackground() 
	{
		List<UnitBO> list = UnitDAO.getUnitList(TelListActivity.getKeyword(activity), TelListActivity.getPageIndex(activity));
		return list;
	}

	public final void onPostExecute(Object result)
	{
		if (result != null) {
			// The list and adapter change on the main thread, where the list view reads them.
			TelListActivity.getUnitList(activity).addAll((List) result);
			TelListActivity.getAdapter(activity).setData(TelListActivity.getUnitList(activity));
		}
		// Both loading indicators stop even when the load returned null.
		TelListActivity.getListView(activity).stopRefresh();
		TelListActivity.getListView(activity).stopLoadMore();
		// The next page index is the id of the last unit held, parsed as an integer. Example: a
		// last id "57" sets it to 57, and an empty list resets it to 0.
		if (TelListActivity.getUnitList(activity).size() > 0)
		{
			TelListActivity.setPageIndex(activity, 
					Integer.parseInt(((UnitBO) TelListActivity.getUnitList(activity).get(TelListActivity.getUnitList(activity).size() - 1)).getId()));
		} else
		{
			TelListActivity.setPageIndex(activity, 0);
		}
		if (result != null)
			TelListActivity.getAdapter(activity).notifyDataSetChanged();
		
	}

	final TelListActivity activity;
}
