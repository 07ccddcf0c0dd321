/*
 * Row holder for the process list: it keeps one row's name TextView so the row can be reused, plus
 * a reference to the owning adapter.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.conductprocess.ConductProcessListAdapter;

/**
 * 处理流程列表项视图维护者
 */
public final class ViewHolder {
	final ConductProcessListAdapter adapter;
	public ViewHolder(ConductProcessListAdapter adapter){
		this.adapter = adapter;
	}
	public TextView name;
}
