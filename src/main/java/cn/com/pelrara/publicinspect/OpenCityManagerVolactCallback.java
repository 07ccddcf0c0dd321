/*
 * Grid callback that opens VolactListActivity filtered to city managers. It passes
 * InfoPersonalBO.VOLTYPE_CITYMANAGER under "volTypeID" and launches from the click listener's
 * activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.volunteer.activity.VolactListActivity;

/**
 * 打开城市管理员活动列表的回调。
 * 
 */
public final class OpenCityManagerVolactCallback implements IDone 
{
	final GridItemClickListner listener;
	
	public OpenCityManagerVolactCallback(GridItemClickListner listener)
	{
		this.listener = listener;
	}

	@Override
	public void doCallBack() 
	{
	    Intent intent = new Intent();
	    intent.setClass(listener.activity, VolactListActivity.class);
	    intent.putExtra("volTypeID", InfoPersonalBO.VOLTYPE_CITYMANAGER);
	    listener.activity.startActivity(intent);    	    	
	}
}
