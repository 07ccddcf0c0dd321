/*
 * On the thread it is posted to, sets the file explorer list's selection to the stored position.
 * It then calls the activity's data-changed handler.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.fileexplorer.FileExplorerActivity;

public final class SetSelectionTask implements Runnable
{
    final FileExplorerActivity activity;
    final int position;

    public SetSelectionTask(FileExplorerActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run()
    {
        FileExplorerActivity.getFileListView(activity).setSelection(position);
        activity.onDataChanged();
    }
}
