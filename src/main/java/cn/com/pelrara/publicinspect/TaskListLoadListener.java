/*
 * Async callbacks for loading the task list. doInBackground fetches data from TaskListDAO for the
 * certificate number in the fragment's personal info. onPostExecute puts the resulting list into
 * the holder's adapter, notifies it, broadcasts a task-list refresh, and shows a hint when the
 * list is empty.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.tasks.TaskListDAO;
import cn.com.pelrara.publicinspect.tasks.TaskListFragment;

import java.util.List;

public final class TaskListLoadListener implements BaseAsyn.OnAysnListener
{

	public TaskListLoadListener(TaskListFragment fragment) {
		this.fragment=fragment;
	}

	public final void onPostExecute(Object result)
    {
        // A null result leaves the adapter and hint untouched and sends no broadcast.
        if (result != null)
        {
        	TaskListFragment.getHolder(fragment).getTaskListAdapter().setmData( (List) result);
        	TaskListFragment.getHolder(fragment).getTaskListAdapter().notifyDataSetChanged();

            /* 发送广播 */
            Intent intent = new Intent(TaskListFragment.BROADCAST_TASKLIST_REFRESH);
            fragment.getMainActivity().sendBroadcast(intent);
            // The empty-list hint is only switched on here, never off, and an empty list still
            // sends the broadcast first.
            if (TaskListFragment.getHolder(fragment).getTaskListAdapter().getmData().size() <= 0 )
            	TaskListFragment.getHolder(fragment).showHint(true);
        }

    }

    public final Object doInBackground()
    {
        String certificateNo = TaskListFragment.getPersonalInfo(fragment).getCertificateNo();
        return TaskListDAO.getTaskListData(certificateNo);
    }
    final TaskListFragment fragment;
}
