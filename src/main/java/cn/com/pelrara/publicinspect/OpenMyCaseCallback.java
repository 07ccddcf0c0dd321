/*
 * Grid callback that opens MyCaseActivity. It passes report_type 3, which the case screen receives
 * as an int extra, and launches from the click listener's activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.mycase.MyCaseActivity;

/**
 * 点击“我的办件”的回调。
 * 
 */
public final class OpenMyCaseCallback implements IDone 
{
	final GridItemClickListner listener;
	
	public OpenMyCaseCallback(GridItemClickListner listener)
	{
		this.listener = listener;
	}

	@Override
	public void doCallBack() 
	{
	    Intent intent = new Intent();
	    intent.setClass(listener.activity, MyCaseActivity.class);
		intent.putExtra("report_type", 3);
	    listener.activity.startActivity(intent);
	}
}
