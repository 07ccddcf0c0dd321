/*
 * Holds the name, time and count text views of one home PR list row, together with the adapter
 * that owns it. The view fields start null and are assigned by the caller.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.HomePRListAdapter;

/**
 * 首页 PR 列表项视图的缓存类。
 * 
 */
public final class HomePRViewHolder 
{
	final HomePRListAdapter adapter;  
	
	public HomePRViewHolder(HomePRListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public TextView nameText;	// 名称。
	public TextView timeText;	// 时间。
	public TextView countText;	// 数量。
}
