package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.fileexplorer.FileExplorerActivity;

/**
 * Refreshes the file list and the shown current path together so the two stay in step.
 */
public final class RefreshPathTask implements Runnable
{

    final FileExplorerActivity activity;

    public RefreshPathTask(FileExplorerActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        FileExplorerActivity.getFileAdapter(activity).notifyDataSetChanged();
        FileExplorerActivity.getPathTextView(activity).setText(FileExplorerActivity.getCurrentPath(activity));
    }
}
