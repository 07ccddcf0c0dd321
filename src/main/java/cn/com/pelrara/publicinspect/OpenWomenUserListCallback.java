/*
 * Grid callback that opens UserListActivity for the women's federation type. It passes
 * InfoPersonalBO.VOLTYPE_WOMENFEDERATION under "userTypeID" and launches from the click listener's
 * activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.home.UserListActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.itf.IDone;

/**
 * 打开妇联用户列表的回调。
 * 
 */
public final class OpenWomenUserListCallback implements IDone 
{
	final GridItemClickListner listener;
	
	public OpenWomenUserListCallback(GridItemClickListner listener)
	{
		this.listener = listener;
	}

	@Override
	public void doCallBack() 
	{
		Intent intent = new Intent();
		intent.setClass(listener.activity, UserListActivity.class);
		intent.putExtra("userTypeID", Integer.valueOf(InfoPersonalBO.VOLTYPE_WOMENFEDERATION));
		listener.activity.startActivity(intent);    		
	}
}
