/*
 * Grid callback that opens UserListActivity for city-manager users. The user type is passed under
 * "userTypeID" as InfoPersonalBO.VOLTYPE_CITYMANAGER. The launching activity is read from the
 * click listener at call time.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.home.UserListActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.itf.IDone;

/**
 * 打开城市管理员用户列表的回调。
 * 
 */
public final class OpenCityManagerUserListCallback implements IDone 
{
	final GridItemClickListner listener;
	
	public OpenCityManagerUserListCallback(GridItemClickListner listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void doCallBack() 
	{
		Intent intent = new Intent();
		intent.setClass(listener.activity, UserListActivity.class);
		intent.putExtra("userTypeID", Integer.valueOf(InfoPersonalBO.VOLTYPE_CITYMANAGER));
		listener.activity.startActivity(intent);    		
	}
}
