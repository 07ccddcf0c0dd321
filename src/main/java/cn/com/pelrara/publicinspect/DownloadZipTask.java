/*
 * Downloads a file in the background through the view holder. When the local path ends in .zip and
 * the download succeeded, it unpacks the file into the file root directory.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.im.chat.viewholder.ViewHolderLeftFile;
import cn.com.pelrara.publicinspect.util.Zip;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;

public final class DownloadZipTask extends AsyncTask
{
    final ViewHolderLeftFile viewHolder;

    public DownloadZipTask(ViewHolderLeftFile viewHolder)
    {
        this.viewHolder = viewHolder;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        String path = (String) params[0];
        boolean result = viewHolder.download(path, (String) params[1]);
        // 判断文件是否下载完成，若为zip文件则进行解压操作
        if (result && path.endsWith(".zip"))
        {// 执行解压命令
            if (Zip.unZip(path, Directory.DIR_FILE_ROOT.toString(), true))
            {// 删除文件
                // The archive is deleted only when unpacking reports success, so a failed unpack
                // leaves the zip file in place.
                new File(path).delete();
            }
        }
        return null;
    }

}
