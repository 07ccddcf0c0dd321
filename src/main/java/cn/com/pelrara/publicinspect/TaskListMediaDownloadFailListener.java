/*
 * Failure callback for a MediaDownloadTask: it shows a short toast saying the multimedia download
 * failed, using the adapter's context field as read at the moment of failure.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.tasks.TaskListAdapter;

public final class TaskListMediaDownloadFailListener implements MediaDownloadTask.OnDownloadFailListener
{

    public TaskListMediaDownloadFailListener(TaskListAdapter adapter)
    {
    	this.adapter=adapter;
    }

    public final void doWhenDownloadFail()
    {
        Toast.makeText(adapter.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
    }

    final TaskListAdapter adapter;
}
