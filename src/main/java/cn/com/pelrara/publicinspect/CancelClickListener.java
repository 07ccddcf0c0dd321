/*
 * Dialog button handler that cancels the dialog whose button was pressed, which also runs any
 * cancel listener set on that dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.group.GroupInfoActivity;

public final class CancelClickListener implements DialogInterface.OnClickListener
{

    public CancelClickListener(GroupInfoActivity groupinfoactivity)
    {
        activity = groupinfoactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    final GroupInfoActivity activity;
}
