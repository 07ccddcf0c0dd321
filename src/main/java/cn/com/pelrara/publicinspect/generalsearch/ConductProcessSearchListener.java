/*
 * Opens a handling-process screen for a general search result. An empty skey does nothing. An skey
 * of "all", in any case, opens the list screen. Any other skey opens the detail screen, with the
 * item's key cast to ConductProcessBO as an extra. The context must be set through the constructor
 * or setmContext before onSearch runs.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessDetailActivity;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessListActivity;

public class ConductProcessSearchListener implements GeneralSearchFragment.ISeachClick{

	private Context context;
	
	@Override
	public void onSearch(GeneralSearchFragment.SearchItem item) {

		if(!item.getSkey().equals("")){
			Intent intent ;
			if(!item.getSkey().equalsIgnoreCase("all")){
				
				intent = new Intent(context, ConductProcessDetailActivity.class);
				// Throws ClassCastException if the key is not a ConductProcessBO.
				intent.putExtra("ConductProcessBO" , (ConductProcessBO)item.getKey());
			}else{
				//flow list
				intent = new Intent(context, ConductProcessListActivity.class);
			}
			context.startActivity(intent);
		}
	}
	
	
	
	public ConductProcessSearchListener(Context context) {
		this.context = context;
	}
	
	/**
	 * Leaves context null until setmContext is called.
	 */
	public ConductProcessSearchListener() {

	}
	
	public Context getmContext() {
		return context;
	}

	public void setmContext(Context mContext) {
		this.context = mContext;
	}

	
}
