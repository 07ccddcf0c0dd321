/*
 * Broadcast receiver that refreshes the group info screen whenever the group-info-change broadcast
 * reaches it.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.im.group.GroupInfoActivity;

public final class GroupInfoChangeReceiver extends BroadcastReceiver {

    public GroupInfoChangeReceiver(final GroupInfoActivity gia)
    {
        activity = gia;
    }

    @Override
	public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // Calling equals on the literal ignores every other action and also copes with a null
        // action.
        if ("cn.com.pelrara.egovamobile.BC_IM_GROUP_INFO_CHANGE".equals(action))
        {
            activity.refresh();
        }
    }

    final GroupInfoActivity activity;
}
