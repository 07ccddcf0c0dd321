/*
 * Holds the name and count text views of one ranking list row, together with its adapter. The
 * public view fields start null until the row builder assigns them.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.HomeTopListAdapter;

/**
 * 排行榜视图的缓存类。
 * 
 */
public final class HomeTopViewHolder 
{
	final HomeTopListAdapter adapter;	// 相应的适配器。

	/**
	 * 构造函数。
	 * 
	 * @param adapter - 相应的适配器。
	 */
	public HomeTopViewHolder(HomeTopListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public TextView nameText;	// 名称。
	public TextView countText;	// 次数。
}
