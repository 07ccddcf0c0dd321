/*
 * Holder of the title, time and content views of one unit-list row, with the UnitListAdapter
 * passed to its constructor.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.unittellist.UnitListAdapter;

public final class UnitListViewHolder
{

	public UnitListViewHolder(UnitListAdapter adapter)
	{
		this.adapter=adapter;
	}
	
	public TextView titleView;
	public TextView timeView;
	public TextView contentView;
	final UnitListAdapter adapter;
}
