/*
 * Single shared player for chat voice messages. play stops whatever is current, records the
 * message's view and packet, and starts a VoicePlayer whose IMVoicePlayListener calls back into
 * this object. A packet's VOICE_STATUS argument is the playing marker shared with the list rows.
 * play treats a packet that already carries it as a request to stop, startAnimation only animates
 * while it is present, and stop removes it and clears the view's animation. The lock makes
 * removing the marker and changing the animation one step, so stop and startAnimation cannot
 * interleave on them.
 */
package cn.com.pelrara.publicinspect.im.chat;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.com.pelrara.publicinspect.IMVoicePlayListener;
import cn.com.pelrara.publicinspect.im.voice.VoicePlayer;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 语音播放器
 */
public class IMVoicePlayer {
    public final static String TAG = "IMVoicePlayer";
    /** 资源播放单例对象	 */
    private static final IMVoicePlayer instance = new IMVoicePlayer();
    // 锁对象
    private static final Object lock = 0;
    /** 语音播放	 */
    private VoicePlayer voicePlayer = null;

    /** 供播放回调使用的访问方法 */
    public static ImPacket getPacket(IMVoicePlayer player) {
        return player.packet;
    }

    private IMVoicePlayer() {
    }

    public static IMVoicePlayer getInstence() {
        return instance;
    }

    /** 即将播放的语音.	 */
    private String voicePath;

    /**
     * 播放语音
     * @param ctx 上下文
     * @param file 多媒体文件路径
     */
    public void play(Context ctx, String file, View view, ImPacket packet) {
        // A file path not accepted by isStrInvalidate, or a message already marked as playing,
        // only stops playback; tapping a playing message therefore stops it.
        if (!CommonUtil.isStrInvalidate(file) || packet.getArg(DownloadMediaListener.VOICE_STATUS) != null) {
            stop();
        } else {
            // Stopping first keeps a single VoicePlayer alive and clears the previous row's marker
            // and animation before the new view and packet replace them.
            stop();
            this.view = view;
            this.packet = packet;
            voicePath = file;

            // 播放语音
            voicePlayer = new VoicePlayer(ctx, voicePath);
            voicePlayer.setOnPlayListener(new IMVoicePlayListener(this, ctx));
            voicePlayer.startPlay();
        }
    }

    /**
     * 停止播放语音
     */
    public void stop() {
        if (voicePlayer != null) {
            // The listener is detached before stopping, so the old player cannot call back into
            // this object after it has been replaced.
            voicePlayer.setOnPlayListener(null);
            voicePlayer.stopPlay();
            voicePlayer = null;
        }

        voicePath = null;
        // view and packet stay set after a stop, so a later stop still clears their marker and
        // animation.
        if (view != null) {
            try {
                // 停止语音播放样式
                synchronized (lock) {
                    if(packet != null){
                        packet.getArgs().remove(DownloadMediaListener.VOICE_STATUS);
                    }

                    // 清除动画
                    view.clearAnimation();
                }
            } catch (Exception e) {
                // 可能会发生一些切换ListView导致view不存在的异常
                e.printStackTrace();
                Logger.error(TAG, "停止播放动画异常。");
            }
        }

        // Removes the marker even when no view was recorded, for example when play stopped without
        // starting.
        if(packet != null){
            packet.getArgs().remove(DownloadMediaListener.VOICE_STATUS);
        }

    }

    /** 播放语音样式	 */
    private Animation playAnimation;
    private View view;

    // 正在播放的语音消息
    private ImPacket packet;

    /**
     * Needs view and packet from an earlier play; if they are null, the exception is caught and
     * logged like the case where the view is gone.
     */
    public static void startAnimation(IMVoicePlayer player, Context ctx) {
        try {
            synchronized (lock) {
                player.view.clearAnimation();

                if (player.packet.getArg(DownloadMediaListener.VOICE_STATUS) != null) {
                    // Loaded once on first use and reused for later messages.
                    if (player.playAnimation == null) {
                        player.playAnimation = AnimationUtils.loadAnimation(ctx, R.anim.im_play_voice);
                    }
                    player.view.startAnimation(player.playAnimation);
                }
            }
        } catch (Exception e) {
            // 可能会发生一些切换ListView导致view不存在的异常
            e.printStackTrace();
            Logger.error(TAG, "停止播放动画异常。");
        }
    }

}
