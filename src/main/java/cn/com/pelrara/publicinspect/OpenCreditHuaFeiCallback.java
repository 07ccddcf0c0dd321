/*
 * Grid callback that starts CreditHuaFeiActivity with no extras. It launches from the activity
 * held by the click listener, which is read when doCallBack runs.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.infopersonal.CreditHuaFeiActivity;
import cn.com.pelrara.publicinspect.itf.IDone;

/**
 * 打开积分话费页面的回调。
 * 
 */
public final class OpenCreditHuaFeiCallback implements IDone 
{
	final GridItemClickListner listener;
	
	public OpenCreditHuaFeiCallback(GridItemClickListner listener)
	{
		this.listener = listener;
	}

	@Override
	public void doCallBack() 
	{
	    Intent intent = new Intent();
	    intent.setClass(listener.activity, CreditHuaFeiActivity.class);
	    listener.activity.startActivity(intent);
	}
}
