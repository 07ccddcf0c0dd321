package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageListActivity;

public final class NewMessageReceiver extends BroadcastReceiver
{
    final MessageListActivity activity;

    public NewMessageReceiver(MessageListActivity messagelistactivity)
    {
        super();
        activity = messagelistactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // Only the new message action sent by the polling thread starts a reload. Any other action
        // is ignored.
        if ("cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService.ACTION_NEW_MESSAGE".equals(action))
        {
            MessageListActivity.reloadMessages(activity);
        }
    }
}
