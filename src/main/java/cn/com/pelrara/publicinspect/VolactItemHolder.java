/*
 * Holds seven public TextViews of one volunteer activity row: name, address, time, activity time,
 * join count, likes and comment count. They are set from outside; the constructor only records the
 * owning VolactListAdapter.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.volunteer.activity.VolactListAdapter;

/**
 * Caches the views of one volunteer activity row.
 */
public final class VolactItemHolder
{
    public VolactItemHolder(VolactListAdapter adapter)
    {
        this.adapter = adapter;
    }

    public TextView nameView;
    public TextView addressView;
    public TextView timeView;
    public TextView activityTimeView;
    public TextView joinNumView;
    public TextView likeView;
    public TextView commNumView;
    final VolactListAdapter adapter;
}
