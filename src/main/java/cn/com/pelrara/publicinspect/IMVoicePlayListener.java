/*
 * Bridges VoicePlayer playback events to IMVoicePlayer: on start it sets the current packet's
 * voice status and starts the animation in the given Context, and on stop it stops the player.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import cn.com.pelrara.publicinspect.im.chat.IMVoicePlayer;
import cn.com.pelrara.publicinspect.im.voice.VoicePlayer.OnPlayListener;

public final class IMVoicePlayListener implements OnPlayListener
{
    final IMVoicePlayer player;
    /**
     * Context in which the playing animation is started.
     */
    final Context context;

    public IMVoicePlayListener(IMVoicePlayer player, Context context)
    {
        this.player = player;
        this.context = context;
    }

    @Override
    public final void onPlaying()
    {
    }

    /**
     * onPlaying and onPlayEnd do nothing; only start and stop act.
     */
    @Override
    public final void onPlayStop()
    {// 播放停止
        player.stop();
    }

    @Override
    public final void onPlayEnd()
    {// 播放结束
    }

    /**
     * The status is set to "0" before the animation starts, so the packet is marked as played when
     * playback begins.
     */
    @Override
    public final void onPlayStart()
    {// 把当前播放语音的状态改为0
        IMVoicePlayer.getPacket(player).putArg("VOICE_STATUS", "0");
        // 开始播放动画
        IMVoicePlayer.startAnimation(player, context);
    }
}
