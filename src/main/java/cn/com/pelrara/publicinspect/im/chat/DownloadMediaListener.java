/*
 * Click handler for a voice or image message that downloads the media file to a local path and
 * passes the result to callbacks. The constructor works out the remote URL, adding the server
 * address in front of relative paths. It also picks the local path: the packet's own path for a
 * sent message, or a path derived from the URL for a received one. Each click starts a new
 * MediaDownloadTask and cancels any earlier one still running. The success and failure listeners
 * receive this object and read its context, local path and IPlayVoice through the static
 * accessors.
 */
package cn.com.pelrara.publicinspect.im.chat;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.ChatVoiceDownloadFailListener;
import cn.com.pelrara.publicinspect.MediaDownloadSuccessListener;
import cn.com.pelrara.publicinspect.im.IMChatUtil;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 下载在线的多媒体数据(语音或图片)
 */
public class DownloadMediaListener implements OnClickListener {
    public final static String TAG = "DownloadMediaListener";
    /**
     * Key in a packet's args used as the marker that the message is playing; IMVoicePlayer checks
     * it and removes it on stop.
     */
    public final static String VOICE_STATUS = "VOICE_STATUS";
    private Context context;
    private String mediaUrl = "";
    private String localPath = "";
    private ImPacket packet = null;
    private IPlayVoice playVoice = null;
    MediaDownloadTask downloadTask;

    /** 供下载回调使用的访问方法 */
    public static IPlayVoice getPlayVoice(DownloadMediaListener listener) {
        return listener.playVoice;
    }

    public static String getLocalPath(DownloadMediaListener listener) {
        return listener.localPath;
    }

    public static Context getContext(DownloadMediaListener listener) {
        return listener.context;
    }

    /**
     * 构造方法
     *
     * @param ctx 上下文对象
     * @param packet    消息包
     */
    public DownloadMediaListener(Context ctx, boolean isSendMsg, ImPacket packet, IPlayVoice playVoice) {
        this.context = ctx;
        this.playVoice = playVoice;
        // 获取语音文件名称
        mediaUrl = TypeConvert.parseString(packet.getArg("MediaUploadPath"), null);
        // Any URL with no "http" anywhere in it is treated as relative; for example
        // "/upload/a.amr" becomes the server URL followed by "/upload/a.amr".
        if (mediaUrl != null && mediaUrl.indexOf("http") == -1) {
            mediaUrl = SysConfig.getServerURL() + mediaUrl;
        }

        if (isSendMsg) {
            this.localPath += packet.getArg("MediaLocalPath");
        } else {
            this.localPath = IMChatUtil.getIMMediaLocalPath(mediaUrl);
        }

        this.packet = packet;
    }

    @Override
    public void onClick(View v) {
        // A failure toast is shown and nothing is downloaded unless CommonUtil.isStrInvalidate
        // accepts both the URL and the local path.
        if (!CommonUtil.isStrInvalidate(mediaUrl) || !CommonUtil.isStrInvalidate(localPath)) {
            Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only one download per listener is kept, so a repeated tap cancels the earlier task and
        // starts over.
        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
            downloadTask = null;
        }

        downloadTask = new MediaDownloadTask(context);
        downloadTask.setShowDialog(false);
        downloadTask.setOnDownloadSuccessListener(new MediaDownloadSuccessListener(this));
        downloadTask.setOnDownloadFailListener(new ChatVoiceDownloadFailListener(this));
        // An exception thrown by execute is only logged; it does not reach the failure listener.
        try {
            downloadTask.execute(new String[]{mediaUrl, localPath});
        } catch (Exception e) {
            Logger.error(TAG, "语音文件下载异常", e);
        }

    }


}
