/*
 * Receives download progress callbacks for a file view holder as a count and a total. It puts the
 * current count, narrowed to int, into an Intent's mapSize extra.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.im.chat.viewholder.ViewHolderLeftFile;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint.OnOperating;

public final class FileDownloadProgressListener implements OnOperating
{
    final ViewHolderLeftFile viewHolder;

    public FileDownloadProgressListener(ViewHolderLeftFile viewHolder)
    {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void doWhenOperating(long count, long total)
    {
        Intent intent = new Intent("");
        intent.putExtra("mapName", "");
        // The int cast keeps only the low 32 bits, so counts above Integer.MAX_VALUE wrap.
        intent.putExtra("mapSize", (int)count);
    }
}
