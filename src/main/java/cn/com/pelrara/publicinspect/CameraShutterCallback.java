/*
 * Plays the system camera click on each shutter event, creating a new MediaPlayer every time and
 * handing it to PlaybackCompletionListener for when playback ends.
 */
package cn.com.pelrara.publicinspect;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;

/** 快门回调：播放快门声 */
public final class CameraShutterCallback implements Camera.ShutterCallback {
    /**
     * Its cameraActivity supplies the Context for MediaPlayer.create.
     */
    final CameraAutoFocusListener listener;

    public CameraShutterCallback(CameraAutoFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShutter() {
        // The system click sound; devices without the file simply stay silent.
        MediaPlayer player = MediaPlayer.create(listener.cameraActivity,
                Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
        if (player != null) {
            // Attached before start so the end of playback is always reported.
            player.setOnCompletionListener(new PlaybackCompletionListener(this));
            player.start();
        }
    }
}
