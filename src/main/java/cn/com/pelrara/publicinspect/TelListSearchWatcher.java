/*
 * Text watcher that may make the activity's cancel icon visible from beforeTextChanged, seeing the
 * text as it was before the edit. It never hides the icon, and its other two callbacks do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspect.unittellist.TelListActivity;

public final class TelListSearchWatcher implements TextWatcher 
{
	public TelListSearchWatcher(TelListActivity activity)
	{
		this.activity=activity;
	}
	
	public final void afterTextChanged(Editable s) 
	{
	}

	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) 
	{
		if(s!=null && !"".equals(s))
			TelListActivity.getCancelImageView(activity).setVisibility(View.VISIBLE);
		
	}

	public final void onTextChanged(CharSequence s, int start,
			int before, int count) 
	{
	}
	final TelListActivity activity;
}
