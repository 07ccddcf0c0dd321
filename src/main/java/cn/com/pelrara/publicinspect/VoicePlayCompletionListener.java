/*
 * When playback ends, releases the voice player's MediaPlayer, clears that reference and then
 * calls stopPlay.
 */
package cn.com.pelrara.publicinspect;

import android.media.MediaPlayer;

import cn.com.pelrara.publicinspect.im.voice.VoicePlayer;

public final class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener
{

    public VoicePlayCompletionListener(VoicePlayer voiceplayer)
    {
        player = voiceplayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        player.player.release();
        // Cleared right after release, so stopPlay and any later calls see a null player.
        player.player = null;
        player.stopPlay();
    }

    final VoicePlayer player;
}
