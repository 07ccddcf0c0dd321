/*
 * Broadcast receiver that calls refreshCaseNumContent on the fragment's holder for the task-list
 * refresh action, which TaskListLoadListener sends after each non-null load.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.tasks.TaskListFragment;

public final class TaskListRefreshReceiver extends BroadcastReceiver
{

	public TaskListRefreshReceiver(TaskListFragment fragment) {
		this.fragment=fragment;
	}

	public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // The action is compared ignoring case, and a null action simply does not match.
        if (TaskListFragment.BROADCAST_TASKLIST_REFRESH.equalsIgnoreCase(action))
        	TaskListFragment.getHolder(fragment).refreshCaseNumContent();
    }

	final TaskListFragment fragment;

}
