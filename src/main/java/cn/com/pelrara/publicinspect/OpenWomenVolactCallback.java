/*
 * Grid callback that opens VolactListActivity filtered by InfoPersonalBO.VOLTYPE_WOMENFEDERATION
 * under "volTypeID". It mirrors the city-manager activity callback and launches from the click
 * listener's activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.volunteer.activity.VolactListActivity;

/**
 * 打开妇联活动列表的回调。
 * 
 */
public final class OpenWomenVolactCallback implements IDone 
{
	final GridItemClickListner listener;
	
	public OpenWomenVolactCallback(GridItemClickListner listener)
	{
		this.listener = listener;
	}

	@Override
	public void doCallBack() 
	{
	    Intent intent = new Intent();
	    intent.setClass(listener.activity, VolactListActivity.class);
	    intent.putExtra("volTypeID", InfoPersonalBO.VOLTYPE_WOMENFEDERATION);
	    listener.activity.startActivity(intent);
	}
}
