/*
 * Plain holder for the title, content and time text views of one process row, along with its list
 * adapter.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.workguide.WorkProcessListAdapter;

/**
 * @Description : 业务指导业务指导项视图维护者
 */
public final class WorkProcessViewHolder {
	final WorkProcessListAdapter adapter;
	public WorkProcessViewHolder(WorkProcessListAdapter adapter){
		this.adapter = adapter;
	}
	/**
	 * 标题
	 */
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
