/*
 * Grid callback that opens VolunteerListActivity with "volTypeID" set to the literal 1. It
 * launches from the activity held by the click listener, read at call time.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.volunteer.VolunteerListActivity;

/**
 * 打开志愿者列表（类型1）的回调。
 * 
 */
public final class OpenVolunteerListCallback implements IDone 
{
	final GridItemClickListner listener;
	
	public OpenVolunteerListCallback(GridItemClickListner listener)
	{
		this.listener = listener;
	}

	@Override
	public void doCallBack() 
	{
	    Intent intent = new Intent();
	    intent.setClass(listener.activity, VolunteerListActivity.class);
	    intent.putExtra("volTypeID", 1);
	    listener.activity.startActivity(intent);    	
	}
}
