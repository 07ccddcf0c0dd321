/*
 * Holds one entry's path and its index as a mutable pair, along with the file explorer activity
 * passed in.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.fileexplorer.FileExplorerActivity;

public final class FileItem
{

    public String path;
    public int index;
    final FileExplorerActivity activity;

    public FileItem(FileExplorerActivity activity, String path, int index)
    {
        this.activity = activity;
        this.path = path;
        this.index = index;
    }
}
