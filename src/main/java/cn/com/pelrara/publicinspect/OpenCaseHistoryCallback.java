/*
 * Grid callback that starts MyCaseHistroyActivity with no extras. The activity comes from the
 * click listener's activity field, read each time doCallBack runs rather than stored here.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity;

/**
 * 点击“办件记录”的回调。
 * 
 */
public final class OpenCaseHistoryCallback implements IDone 
{
	final GridItemClickListner listener;
	
	public OpenCaseHistoryCallback(GridItemClickListner listener)
	{
		this.listener = listener;
	}

	@Override
	public void doCallBack()
	{
	    Intent intent = new Intent();
	    intent.setClass(listener.activity, MyCaseHistroyActivity.class);
	    listener.activity.startActivity(intent);    	
	}
}
