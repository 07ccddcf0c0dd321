/*
 * Makes the news detail activity's loading view visible, reaching that activity through the
 * refreshCommentsTask it was built with. It changes a view, so it has to run on the UI thread.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity.refreshCommentsTask;

/**
 * 在评论刷新前设置Loading图片可见。
 * 
 */
public final class ShowCommentsLoadingRunnable implements Runnable 
{
	final refreshCommentsTask task;
	
	public ShowCommentsLoadingRunnable(refreshCommentsTask task)
	{
		this.task = task;
	}
	
	public void run() 
	{
		NewsDetailActivity.getLoadingView(task.activity).setVisibility(View.VISIBLE);
	}
}
