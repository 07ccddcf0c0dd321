/*
 * Loads one page of work-guide categories. The background step queries by the activity's keyword
 * and start id. The UI step appends the results and stops the list's refresh and load-more
 * indicators. It then moves the start id to the last item's id, so the next query continues after
 * it.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspect.workguide.WorkGuideDAO;
import cn.com.pelrara.publicinspect.workguide.WorkGuideListActivity;
import cn.com.pelrara.publicinspect.workguide.WorkGuideTypeBO;

import java.util.List;

/**
 * @Description : 业务指导业务分类列表数据加载器
 */
public final class WorkGuideListLoader implements OnAysnListener {
	final WorkGuideListActivity activity;
	public WorkGuideListLoader(WorkGuideListActivity activity){
		this.activity=activity;
	}
	@Override
	public final Object doInBackground() {
		List<WorkGuideTypeBO> typeList = WorkGuideDAO.getWorkGuideTypeList(WorkGuideListActivity.getKeyword(activity),
				WorkGuideListActivity.getStartId(activity), 0, 0);
		return typeList;
	}

	@Override
	public final void onPostExecute(Object result) {
		if (result != null) {
			WorkGuideListActivity.getTypeList(activity).addAll((List) result);
			WorkGuideListActivity.getAdapter(activity).setData(WorkGuideListActivity.getTypeList(activity));
		}
		WorkGuideListActivity.getListView(activity).stopRefresh();
		WorkGuideListActivity.getListView(activity).stopLoadMore();
		if (WorkGuideListActivity.getTypeList(activity).size() > 0) {
			// At type level 0 the cursor becomes the last item's main type id; at any other level
			// it becomes the sub type id.
			if (WorkGuideListActivity.getTypeLevel(activity) == 0)
				WorkGuideListActivity.setStartId(activity, ((WorkGuideTypeBO) WorkGuideListActivity.getTypeList(activity)
						.get(WorkGuideListActivity.getTypeList(activity).size() - 1)).getMainTypeID());
			else
				WorkGuideListActivity.setStartId(activity, ((WorkGuideTypeBO) WorkGuideListActivity.getTypeList(activity)
						.get(WorkGuideListActivity.getTypeList(activity).size() - 1)).getSubTypeID());
		} else {
			WorkGuideListActivity.setStartId(activity, 0);
		}

		// Redraws only when a result arrived; the indicators and cursor are updated even when the
		// query returned null.
		if (result != null) {
			WorkGuideListActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

}
