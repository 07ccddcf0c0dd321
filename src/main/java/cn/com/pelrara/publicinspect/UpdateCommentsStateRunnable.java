/*
 * Hides the comment loading view, then sets the empty-state box from the activity's comment list.
 * A null list shows a load-failure message, an empty list shows a no-data message, and any rows
 * hide the box.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity.refreshCommentsTask;

/**
 * 在评论刷新后隐藏Loading图片，并按评论数据设置空信息框。
 * 
 */
public final class UpdateCommentsStateRunnable implements Runnable 
{
	final refreshCommentsTask task;
	
	public UpdateCommentsStateRunnable(refreshCommentsTask task)
	{
		this.task = task;
	}
	
	public void run() 
	{
		NewsDetailActivity.getLoadingView(task.activity).setVisibility(View.GONE);
		
		// Null is tested first because calling size() on a null list would throw.
		if (NewsDetailActivity.getCommList(task.activity) == null) 
		{
			NewsDetailActivity.getEmptyView(task.activity).setText("数据加载失败");
			NewsDetailActivity.getEmptyView(task.activity).setVisibility(View.VISIBLE);
		} 
		else if (NewsDetailActivity.getCommList(task.activity).size() <= 0) 
		{
			NewsDetailActivity.getEmptyView(task.activity).setText("当前还没有数据");
			NewsDetailActivity.getEmptyView(task.activity).setVisibility(View.VISIBLE);
		} 
		else
			NewsDetailActivity.getEmptyView(task.activity).setVisibility(View.GONE);
	}
}
