/*
 * Applies a finished park-list load to the activity. The progress bar is always hidden, and a null
 * list only reveals the failure text. Otherwise the list view is shown, and the new list is stored
 * in the activity and bound through a new ParkListAdapter.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.service.ParkListActivity;
import cn.com.pelrara.publicinspect.service.ParkListAdapter;

import java.util.List;

final class ParkListResultRunnable implements Runnable
{
	final ParkListLoadTask task;
	final List parks;
	
	ParkListResultRunnable(ParkListLoadTask task, List parks)
	{
		this.task = task;
		this.parks = parks;
	}
	
	@Override
	public final void run()
	{
		ParkListActivity.getProgressBar(task.activity).setVisibility(View.GONE);
		if(parks == null)
		{
			ParkListActivity.getFailText(task.activity).setVisibility(View.VISIBLE);
		}
		else
		{
			ParkListActivity.getProgressBar(task.activity).setVisibility(View.GONE);
			ParkListActivity.getFailText(task.activity).setVisibility(View.GONE);
			ParkListActivity.getListView(task.activity).setVisibility(View.VISIBLE);
			// The list is stored first and the adapter is then built from the activity's stored
			// list, so adapter and activity refer to the same list object.
			ParkListActivity.setParks(task.activity, parks);
			ParkListActivity.setAdapter(task.activity, new ParkListAdapter(task.activity, ParkListActivity.getParks(task.activity)));
			ParkListActivity.getListView(task.activity).setAdapter(ParkListActivity.getAdapter(task.activity));
		}
	}
}
