/*
 * Search handler that opens service-provider lists. It ignores an item whose skey is empty and
 * opens the full ServerListActivity when skey is "all" in any letter case. Any other item opens
 * ServerSubListActivity with the item's key as its ServerTypeBO.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.ISeachClick;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.serverprovider.ServerConstance;
import cn.com.pelrara.publicinspect.serverprovider.ServerListActivity;
import cn.com.pelrara.publicinspect.serverprovider.ServerSubListActivity;
import cn.com.pelrara.publicinspect.serverprovider.ServerTypeBO;

public class ServerSearchListener implements ISeachClick {

	private Context context;
		
	/**
	 * This leaves the context null, so setmContext must be called before onSearch.
	 */
	public ServerSearchListener() {
		super();
	}

	public ServerSearchListener(Context context) {
		super();
		this.context = context;
	}

	public Context getmContext() {
		return context;
	}

	public void setmContext(Context mContext) {
		this.context = mContext;
	}

	@Override
	public void onSearch(SearchItem item) {
		if(item.getSkey().equals("")) return;
		Intent intent;
		if (!item.getSkey().equalsIgnoreCase("all")){
			// For any skey other than "all", the item's key must be a ServerTypeBO, or this cast
			// throws.
			ServerTypeBO bo = (ServerTypeBO)item.getKey();
			intent = new Intent(context,ServerSubListActivity.class);
			intent.putExtra("ServerTypeBO",bo);
			// The shared server_mode is reset to 0 only on the sub-list path, so the "all" path
			// leaves it as it was.
			ServerConstance.server_mode=0;
		}else{
			intent = new Intent(context,ServerListActivity.class);
		}
		context.startActivity(intent);
		
	}
	
	
}
