/*
 * Always starts an activity for a search result. It opens LawViewActivity with the law name when
 * skey starts with "LAW_" and the name is not empty. Otherwise it opens LawActivity. For example,
 * skey "LAW_3" with a name opens the view screen, and a null skey opens the list.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.law.LawViewActivity;

public class LawSerachListener implements GeneralSearchFragment.ISeachClick{

	private Context mContext;
	
	@Override
	public void onSearch(GeneralSearchFragment.SearchItem item) {
		String key = item.getSkey();
		String lawName = item.getName();
		Intent intent = null;
		if(key!=null && !key.equalsIgnoreCase("") && key.startsWith("LAW_") &&lawName!=null&& !lawName.equalsIgnoreCase("")){
			
			intent = new Intent(mContext,LawViewActivity.class);
			intent.putExtra("lawName",lawName);
		}
		else
		{
			intent = new Intent(mContext,LawActivity.class);
		}
		mContext.startActivity(intent);
	}
	
	public LawSerachListener(Context mContext) {
		this.mContext = mContext;
	}
	
	

}
