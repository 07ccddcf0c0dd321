/*
 * Opens a work guide screen when a search item is picked. An empty skey does nothing, "all" in any
 * case opens the full guide list, and any other skey opens the sub-list for the WorkGuideTypeBO
 * carried as the item's key.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.ISeachClick;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.workguide.WorkGuideListActivity;
import cn.com.pelrara.publicinspect.workguide.WorkGuideSubListActivity;
import cn.com.pelrara.publicinspect.workguide.WorkGuideTypeBO;

public class WorkGuideSearchListener implements ISeachClick{
	private Context context;
	
	@Override
	public void onSearch(SearchItem searchItem) {
		if(!searchItem.getSkey().equals("")){
			Intent intent = null;
			if(!searchItem.getSkey().equalsIgnoreCase("all")){
				intent = new Intent(context,WorkGuideSubListActivity.class);
				intent.putExtra("WorkGuideTypeBO", (WorkGuideTypeBO)searchItem.getKey());
			}else{
				intent = new Intent(context,WorkGuideListActivity.class);
			}
			context.startActivity(intent);
		}
	}
	public Context getmContext() {
		return context;
	}
	public void setmContext(Context context) {
		this.context = context;
	}
	public WorkGuideSearchListener(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Leaves context null, so setmContext must be called before onSearch.
	 */
	public WorkGuideSearchListener(){}
	
}
