/*
 * Shows the view returned by getOvertimeProgress. NewsListLoadTask posts it to the top layout from
 * onPreExecute, so it runs on the UI thread.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.home.NewsListActivity;

/**
 * 显示新闻列表的加载进度。
 * 
 */
final class ShowNewsListProgressRunnable implements Runnable 
{
	final NewsListLoadTask task;
	
	ShowNewsListProgressRunnable(NewsListLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run() 
	{
		NewsListActivity.getOvertimeProgress(task.activity).setVisibility(View.VISIBLE);
	}
}
