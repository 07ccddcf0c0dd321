/*
 * Success callback for a MediaDownloadTask: it opens the file given at construction with
 * FileUtil.openMedia. It uses the adapter's context field, read when the download succeeds rather
 * than when the listener is built.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.tasks.TaskListAdapter;
import cn.com.pelrara.publicinspect.util.FileUtil;

import java.io.File;

public final class TaskListMediaOpenListener implements MediaDownloadTask.OnDownloadSuccessListener
{
    public TaskListMediaOpenListener(TaskListAdapter adapter, File file)
    {
    	this.adapter=adapter;
        this.file=file;
    }

    public final void doWhenDownloadSuccess()
    {
        FileUtil.openMedia(adapter.context, file);
    }

    final File file;
	final TaskListAdapter adapter;
}
