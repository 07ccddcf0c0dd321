/*
 * Pages the process list: doInBackground fetches the page after the activity's start ID for its
 * keyword, and onPostExecute appends it, stops the refresh and load-more indicators and moves the
 * start ID to the last loaded record.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessDAO;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessListActivity;

import java.util.List;

/**
 * 处理流程列表数据加载器: appends the page after the last loaded ID to the activity's list.
 */
public final class ListLoadListener implements OnAysnListener {
	final ConductProcessListActivity activity;
	public ListLoadListener(ConductProcessListActivity activity){
		this.activity=activity;
	}
	public final Object doInBackground() {
		List<ConductProcessBO> list = ConductProcessDAO.getConductProcessList(ConductProcessListActivity.getKeyword(activity),
				ConductProcessListActivity.getStartId(activity), 0, 0);
		return list;
	}
	public final void onPostExecute(Object result) {
		if (result != null) {
			ConductProcessListActivity.getProcesses(activity).addAll((List) result);
			ConductProcessListActivity.getAdapter(activity).setData(ConductProcessListActivity.getProcesses(activity));
		}
		// Stopped on failure too, so a failed load still ends both indicators.
		ConductProcessListActivity.getListView(activity).stopRefresh();
		ConductProcessListActivity.getListView(activity).stopLoadMore();
		List processes = ConductProcessListActivity.getProcesses(activity);
		// After records with IDs 30, 25 and 20 the next start ID is 20; an empty list resets it to
		// 0.
		ConductProcessListActivity.setStartId(activity,
				processes.size() > 0 ? ((ConductProcessBO) processes.get(processes.size() - 1)).getId() : 0);
		if (result != null)
			ConductProcessListActivity.getAdapter(activity).notifyDataSetChanged();
	}
}
