/*
 * Dialog button handler that asks the group info activity's request helper to dismiss the group
 * currently shown, identified by its ID; the dialog itself is not touched here.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.group.GroupInfoActivity;

public final class DismissGroupClickListener implements DialogInterface.OnClickListener
{

    public DismissGroupClickListener(GroupInfoActivity groupinfoactivity)
    {
        activity = groupinfoactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        GroupInfoActivity.getRequestHelper(activity).dismissGroup(GroupInfoActivity.getGroup(activity).getID());
    }

    final GroupInfoActivity activity;
}
