/*
 * Loads one page of sub-categories under the activity's current main type. The background step
 * queries by keyword, start id and that main type id. The UI step appends the results, stops the
 * refresh and load-more indicators, and sets the start id to the last item's sub type id, or 0
 * when the list is empty.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspect.workguide.WorkGuideDAO;
import cn.com.pelrara.publicinspect.workguide.WorkGuideSubListActivity;
import cn.com.pelrara.publicinspect.workguide.WorkGuideTypeBO;

import java.util.List;

/**
 * @Description : 业务指导业务分类列表数据加载器
 */
public final  class WorkGuideSubListLoader implements OnAysnListener {
	final WorkGuideSubListActivity activity;
	
	public WorkGuideSubListLoader(WorkGuideSubListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final Object doInBackground() {
		List<WorkGuideTypeBO> typeList = WorkGuideDAO.getWorkGuideTypeList(WorkGuideSubListActivity.getKeyword(activity),
				WorkGuideSubListActivity.getStartId(activity), WorkGuideSubListActivity.getTypeBO(activity).getMainTypeID(), -1);
		return typeList;
	}

	@Override
	public final void onPostExecute(Object result) {
		if (result != null) {
			// Results are appended rather than replacing the list, so reloading from scratch needs
			// the list cleared first.
			WorkGuideSubListActivity.getTypeList(activity).addAll((List) result);
			WorkGuideSubListActivity.getAdapter(activity).setData(WorkGuideSubListActivity.getTypeList(activity));
		}
		WorkGuideSubListActivity.getListView(activity).stopRefresh();
		WorkGuideSubListActivity.getListView(activity).stopLoadMore();
		if (WorkGuideSubListActivity.getTypeList(activity).size() > 0){
			WorkGuideSubListActivity.setStartId(activity, ((WorkGuideTypeBO) WorkGuideSubListActivity.getTypeList(activity)
					.get(WorkGuideSubListActivity.getTypeList(activity).size()-1)).getSubTypeID());
		}
		else{
			WorkGuideSubListActivity.setStartId(activity, 0);
		}

		// Redraws only when a result arrived; the indicators and cursor are updated even when the
		// query returned null.
		if (result != null) {
			WorkGuideSubListActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

}
