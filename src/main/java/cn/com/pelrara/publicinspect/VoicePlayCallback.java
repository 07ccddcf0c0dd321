/*
 * Plays a downloaded voice file by passing the holder's context, its ivPhoto view, the packet and
 * the local path to the shared IMVoicePlayer instance.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.chat.IMVoicePlayer;
import cn.com.pelrara.publicinspect.im.chat.IPlayVoice;
import cn.com.pelrara.publicinspect.im.chat.viewholder.ViewHolderLeftVoice;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 语音播放回调函数，用于处理语音文件下载完成后的语音播放动作
 * 
 * 
 */
public final class VoicePlayCallback implements IPlayVoice
{
    final ViewHolderLeftVoice voiceHolder;
    final ImPacket packet;

    public VoicePlayCallback(ViewHolderLeftVoice voiceHolder, ImPacket packet)
    {
        this.voiceHolder = voiceHolder;
        this.packet = packet;
    }

    @Override
    public final void play(String localPath)
    {// 直接调用IMVoicePlayer单例对象进行语音文件回放
        IMVoicePlayer.getInstence().play(voiceHolder.context, localPath, voiceHolder.ivPhoto, packet);
    }

}
