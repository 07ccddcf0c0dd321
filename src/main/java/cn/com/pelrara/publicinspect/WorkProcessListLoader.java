/*
 * Loads one page of handling processes for the activity's selected sub type. The background query
 * takes the keyword, the page index field and the sub type id. The UI step appends the results,
 * stops both list indicators and redraws only when data arrived.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspect.workguide.WorkGuideDAO;
import cn.com.pelrara.publicinspect.workguide.WorkProcessBO;
import cn.com.pelrara.publicinspect.workguide.WorkProcessListActivity;

import java.util.List;

/**
 * @Description : 业务指导办理流程列表数据加载器
 */
public final class WorkProcessListLoader implements OnAysnListener {
	final WorkProcessListActivity activity;
	public WorkProcessListLoader(WorkProcessListActivity activity){
		this.activity = activity;
	}
	@Override
	public final Object doInBackground() {
		List<WorkProcessBO> processList = WorkGuideDAO.getWorkProcessList(WorkProcessListActivity.getKeyword(activity),
				WorkProcessListActivity.getPageIndex(activity), 0, WorkProcessListActivity.getGuideType(activity).getSubTypeID());
		return processList;
	}

	@Override
	public final void onPostExecute(Object result) {
		if (result != null) {
			WorkProcessListActivity.getProcessList(activity).addAll((List) result);
			WorkProcessListActivity.getAdapter(activity).setData(WorkProcessListActivity.getProcessList(activity));
		}
		WorkProcessListActivity.getListView(activity).stopRefresh();
		WorkProcessListActivity.getListView(activity).stopLoadMore();
		if (WorkProcessListActivity.getProcessList(activity).size() > 0){
			// The page index is set to the last process's id, so the next query starts after that
			// item; an empty list resets it to 0.
			WorkProcessListActivity.setPageIndex(activity, ((WorkProcessBO) WorkProcessListActivity.getProcessList(activity)
					.get(WorkProcessListActivity.getProcessList(activity).size()-1)).getId());
		}
		else{
			WorkProcessListActivity.setPageIndex(activity, 0);
		}

		if (result != null) {
			WorkProcessListActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

}
