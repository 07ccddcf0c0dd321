/*
 * Stops and releases the player when playback completes, so that player cannot be played again
 * afterwards.
 */
package cn.com.pelrara.publicinspect;

import android.media.MediaPlayer;

/** 播放状态通知
 * 
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CameraShutterCallback playbackHolder;

    PlaybackCompletionListener(CameraShutterCallback param) {
        super();
        this.playbackHolder = param;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.release();
    }
}
