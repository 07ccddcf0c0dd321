/*
 * Grid callback that opens VolunteerListActivity with "volTypeID" set to the literal 2. Apart from
 * that value it matches the type 1 volunteer callback, launching from the click listener's
 * activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.volunteer.VolunteerListActivity;

/**
 * 打开志愿者列表（类型2）的回调。
 * 
 */
public final class OpenVolunteerListType2Callback implements IDone 
{
	final GridItemClickListner listener;
	
	public OpenVolunteerListType2Callback(GridItemClickListner listener)
	{
		this.listener = listener;
	}

	@Override
	public void doCallBack() 
	{
	    Intent intent = new Intent();
	    intent.setClass(listener.activity, VolunteerListActivity.class);
	    intent.putExtra("volTypeID", 2);
	    listener.activity.startActivity(intent); 	
	}
}
