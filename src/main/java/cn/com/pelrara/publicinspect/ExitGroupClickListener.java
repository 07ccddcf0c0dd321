/*
 * Dialog button handler that asks the group info activity's request helper to leave the group
 * currently shown, identified by its ID, without touching the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.group.GroupInfoActivity;

public final class ExitGroupClickListener implements DialogInterface.OnClickListener
{

    public ExitGroupClickListener(final GroupInfoActivity gia)
    {
        activity = gia;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        GroupInfoActivity.getRequestHelper(activity).exitGroup(GroupInfoActivity.getGroup(activity).getID());
    }

    final GroupInfoActivity activity;
}
