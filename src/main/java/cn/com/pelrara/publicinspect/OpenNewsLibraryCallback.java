/*
 * Grid callback that opens NewsListActivity as the file library. It passes news type id 2 and a
 * fixed title as extras, and launches from the activity held by the click listener.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.home.NewsListActivity;
import cn.com.pelrara.publicinspect.itf.IDone;

/**
 * 点击“文件库”的回调。
 * 
 */
public final class OpenNewsLibraryCallback implements IDone 
{
	final GridItemClickListner listener;
	
	public OpenNewsLibraryCallback(GridItemClickListner listener)
	{
		this.listener = listener;
	}

	@Override
	public void doCallBack() 
	{
		Intent intent = new Intent();
		intent.setClass(listener.activity, NewsListActivity.class);
		intent.putExtra("newsTypeID", 2);
		intent.putExtra("title", "文件库");
		listener.activity.startActivity(intent);    	    	
	}
}
