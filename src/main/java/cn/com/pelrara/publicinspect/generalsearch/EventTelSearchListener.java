/*
 * Opens TelListActivity for a search result whose skey is not empty. For any skey other than "all"
 * (in any case), the item's key is cast to HomeNewsBO and passed as the "newsid" extra. The
 * context must be set before onSearch runs.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.unittellist.TelListActivity;

public class EventTelSearchListener implements GeneralSearchFragment.ISeachClick{

	private Context context;
	
	@Override
	public void onSearch(GeneralSearchFragment.SearchItem item) {

		if(!item.getSkey().equals("")){
			Intent intent ;
			if(!item.getSkey().equalsIgnoreCase("all")){
				
				intent = new Intent(context, TelListActivity.class);
				// Throws ClassCastException if the key is not a HomeNewsBO.
				intent.putExtra("newsid" , (HomeNewsBO)item.getKey());
			}else{
				
				intent = new Intent(context, TelListActivity.class);
			}
			context.startActivity(intent);
		}
	}
	
	
	
	public EventTelSearchListener(Context context) {
		this.context = context;
	}
	
	public EventTelSearchListener() {

	}
	
	public Context getmContext() {
		return context;
	}

	public void setmContext(Context mContext) {
		this.context = mContext;
	}

	
}
