/*
 * Plain holder for the name, content and time text views of one work-guide category row, along
 * with its list adapter.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.workguide.WorkGuideTypeListAdapter;

/**
 * @Description : 业务指导业务分类项视图维护者
 */
public final class WorkGuideTypeViewHolder {
	final WorkGuideTypeListAdapter adapter;
	
	public WorkGuideTypeViewHolder(WorkGuideTypeListAdapter adapter){
		this.adapter = adapter;
	}

	public TextView nameView;
	
	/**
	 * 内容
	 */
	public TextView contentView;
	
	/**
	 * 时间
	 */
	public TextView timeView;
}
