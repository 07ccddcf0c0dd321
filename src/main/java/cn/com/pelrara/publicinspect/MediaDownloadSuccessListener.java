/*
 * After a media download succeeds, this plays the file at the listener's local path through the
 * listener's voice player. It does nothing when the listener has no player.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.chat.DownloadMediaListener;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask.OnDownloadSuccessListener;

public final class MediaDownloadSuccessListener implements OnDownloadSuccessListener
{
    final DownloadMediaListener listener;

    public MediaDownloadSuccessListener(DownloadMediaListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void doWhenDownloadSuccess()
    {
        // 文件下载成功后播放语音
        if (DownloadMediaListener.getPlayVoice(listener) != null)
        {// 播放语音
            DownloadMediaListener.getPlayVoice(listener).play(DownloadMediaListener.getLocalPath(listener));
        }
    }
}
