/*
 * Drives the recorder through three values of activity.state: 1 is ready to record, 2 is recording
 * or playing, and 3 is stopped and ready to play. Each press reads the state, starts or stops work
 * on the activity, updates the button, labels and views, then writes the next state. State 3 plays
 * recordFile with a new MediaPlayer while a PlaybackCountdownTimer counts down the label.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.media.MediaPlayer;
import android.view.View;

import java.text.SimpleDateFormat;

import cn.com.pelrara.publicinspect.SoundRecorderActivityPlaybackEndListener;
import cn.com.pelrara.publicinspect.PlaybackCountdownTimer;
import cn.com.pelrara.publicinspect.RestartRecordListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;

/**
 * Advances the recorder state machine each time the switch button is pressed.
 */
class SoundRecorderActivitySwitchClickListener implements View.OnClickListener {
    SoundRecorderActivitySwitchClickListener(final SoundRecorderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.state == 1) {
            try {
                activity.chronometer.setVisibility(View.VISIBLE);
                activity.countDownText.setVisibility(View.GONE);
                //先检查有没有音频文件在录制界面，有则提示是否覆盖
                if (activity.recordFile != null && activity.recordFile.exists()) {
                    MessageBox.showMessage(activity, "重新开始录音？", new RestartRecordListener(activity), null);
                } else {
                    //录音
                    activity.beginRecording();
                }
            } catch (Exception e) {
                // Errors from the dialog or from beginRecording are only logged.
                Logger.error("[SoundRecorder]", "[record]", e);
            } //切换到录制状态

            // This runs even when beginRecording failed or the dialog is still open, so the UI can
            // show stop with nothing recording.
            activity.waveView.setVisibility(View.VISIBLE);
            activity.lineView.setVisibility(View.GONE);
            activity.switchButton.setImageResource(R.drawable.recordstop);
            SoundRecorderActivity.getSwitchText(activity).setText("停止");
            // setState writes the same field that the other branches assign directly.
            SoundRecorderActivity.setState(activity, 2);
        } else if (activity.state == 2) {
            //停止录制
            activity.stopAll();
            //切换到准备播放状态
            activity.lineView.setVisibility(View.VISIBLE);
            activity.waveView.setVisibility(View.GONE);
            activity.switchButton.setImageResource(R.drawable.recordplay);
            activity.switchText.setText("播放");
            activity.state = 3;
            // Cancel and save appear here so the stopped take can be discarded or kept.
            activity.cancelView.setVisibility(View.VISIBLE);
            activity.saveView.setVisibility(View.VISIBLE);
        } else if (activity.state == 3) {
            //切换到播放状态
            activity.lineView.setVisibility(View.GONE);
            activity.waveView.setVisibility(View.VISIBLE);
            SoundRecorderActivity.getChronometer(activity).setVisibility(View.GONE);
            SoundRecorderActivity.getCountDownText(activity).setVisibility(View.VISIBLE);
            //开始播放，计时：倒计时
            try {
                activity.chronometer.setVisibility(View.GONE);
                activity.countDownText.setVisibility(View.VISIBLE);
                // A new formatter is made per press and handed to the timer, so the countdown uses
                // the same "mm:ss" pattern as the first label.
                SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                // Starts the display one second below the full length, for example 65000 ms shows
                // "01:04". "mm:ss" formats in the local time zone, which only matters for zones
                // with a non-whole-hour offset.
                activity.countDownText.setText(format.format((activity.recordedDuration - 1000)));
                //倒计时
                activity.playbackTimer = new PlaybackCountdownTimer(activity, activity.recordedDuration, format);
                activity.playbackTimer.start();
                activity.player = new MediaPlayer();
                activity.player.setDataSource(activity.recordFile.getAbsolutePath());
                activity.player.setLooping(false);
                activity.player.setOnCompletionListener(new SoundRecorderActivityPlaybackEndListener(activity));
                // prepare is synchronous, so start can follow at once on the UI thread.
                activity.player.prepare();
                activity.player.start();
                // playing is set only after start returns; if any step above throws, it keeps its
                // old value.
                activity.playing = true;
                activity.mediaNameText.setText("正在播放...");
            } catch (Exception e) {
                Logger.error("[SoundRecorder]", "[play]", e);
            } //切换到播放状态

            // Playback reuses state 2, so the next press goes through stopAll, which stops the
            // player.
            SoundRecorderActivity.setState(activity, 2);
            activity.switchButton.setImageResource(R.drawable.recordstop);
            SoundRecorderActivity.getSwitchText(activity).setText("停止");
            SoundRecorderActivity.getCancelView(activity).setVisibility(View.VISIBLE);
            SoundRecorderActivity.getSaveView(activity).setVisibility(View.VISIBLE);
        }
    }

    final SoundRecorderActivity activity;
}
