/*
 * Broadcast receiver that reloads the message list when the refresh-message action arrives;
 * intents with any other action are ignored.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.msg.MsgListActivity;

/**
 * 刷新数据广播接收器
 * 
 */
public final class MsgRefreshReceiver extends BroadcastReceiver {
    final MsgListActivity msgListActivity;

    public MsgRefreshReceiver(MsgListActivity activity) {
		super();
		this.msgListActivity = activity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {

        // Putting the constant first means a null action gives false instead of throwing.
        if ("cn.com.pelrara.publicinspect.REFRESH_PELRARA_MSG".equals(intent.getAction())) {
            MsgListActivity.reload(msgListActivity);
        }
    }
}
