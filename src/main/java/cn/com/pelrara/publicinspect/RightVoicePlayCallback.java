/*
 * Voice play callback for a right-side chat bubble. play forwards the URL to the IMVoicePlayer
 * singleton, together with the holder's context, its ivPhoto view and the packet, all fixed when
 * the callback is built.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.chat.IMVoicePlayer;
import cn.com.pelrara.publicinspect.im.chat.IPlayVoice;
import cn.com.pelrara.publicinspect.im.chat.viewholder.ViewHolderRightVoice;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * Plays a right-side voice bubble through the shared IM voice player, passing the holder's view
 * and packet so playback state can be tied to that message.
 */
public final class RightVoicePlayCallback implements IPlayVoice
{

    public RightVoicePlayCallback(ViewHolderRightVoice viewholder, ImPacket imPacket)
    {
        voiceHolder = viewholder;
        packet = imPacket;
    }

    @Override
    public void play(String voiceUrl)
    {
        // The player is looked up through getInstence on every call rather than stored in a field.
        IMVoicePlayer.getInstence().play(voiceHolder.context, voiceUrl, voiceHolder.ivPhoto, packet);
    }

    /**
     * Captured once at construction; a recycled holder still points at the packet it was built
     * with.
     */
    final ViewHolderRightVoice voiceHolder;
    final ImPacket packet;
}
