/*
 * Broadcast receiver tied to one VolActDetailActivity. Only the REFRESH_PELRARA_MSG action
 * triggers refreshComments on that activity, and other actions are ignored.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.volunteer.activity.VolActDetailActivity;

/**
 * 收到刷新广播时重新加载活动的评论。
 */
public final class RefreshReceiver extends BroadcastReceiver {
	final VolActDetailActivity activity;

	public RefreshReceiver(VolActDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The constant comes first in equals, so a null action is simply ignored.
		if ("cn.com.pelrara.publicinspect.REFRESH_PELRARA_MSG".equals(intent.getAction())) {
			VolActDetailActivity.refreshComments(activity);
		}
	}
}
