/*
 * Reports a failed chat voice download with a short toast, using the Context that
 * DownloadMediaListener provides for it.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.im.chat.DownloadMediaListener;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask.OnDownloadFailListener;

public final class ChatVoiceDownloadFailListener implements OnDownloadFailListener
{
    /**
     * Only used to obtain the Context for the toast.
     */
    final DownloadMediaListener listener;

    public ChatVoiceDownloadFailListener(DownloadMediaListener listener)
    {
        this.listener = listener;
    }

    /**
     * Short toast asking the user to retry; no state is reset.
     */
    @Override
    public final void doWhenDownloadFail()
    {// 语音文件下载失败，提示下载失败
        Toast.makeText(DownloadMediaListener.getContext(listener), "语音文件下载失败，请重试！", Toast.LENGTH_SHORT).show();
    }

}
