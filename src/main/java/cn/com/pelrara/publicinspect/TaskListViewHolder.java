/*
 * Plain holder of public view references for one task-list row, plus the TaskListAdapter passed to
 * its constructor. The constructor sets only the adapter, so every view field starts null until it
 * is assigned from outside.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.tasks.TaskListAdapter;
import cn.com.pelrara.publicinspect.widget.XGridView;

public final class TaskListViewHolder
{
    public ImageView typeIcon;
    public TextView numberView;
    public ImageView statusIcon;
    public TextView addressView;
    public TextView stateView;
    public LinearLayout detailLayout;
    public TextView dateView;
    public ImageView arrowIcon;
    public TextView timeView;
    public XGridView mediaGrid;
    public TextView countView;
    public TextView nameView;
    public TextView titleView;

    public TaskListViewHolder(TaskListAdapter adapter)
    {
    	this.adapter=adapter;
    }
    
    final TaskListAdapter adapter;
}
