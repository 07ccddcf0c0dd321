/*
 * Groups the views of the group info screen: text views for type, name, number and description,
 * three layout views, and the owning activity.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.im.group.GroupInfoActivity;

public final class GroupInfoViewHolder
{
    public GroupInfoViewHolder(GroupInfoActivity groupinfoactivity)
    {
        activity = groupinfoactivity;
    }

    public TextView typeView;
    public TextView nameView;
    public TextView numberView;
    public TextView descView;
    public View firstLayout;
    public View secondLayout;
    /**
     * RenameGroupClickListener reads nameView to tell whether an entered name is unchanged.
     */
    public View thirdLayout;
    final GroupInfoActivity activity;
}
