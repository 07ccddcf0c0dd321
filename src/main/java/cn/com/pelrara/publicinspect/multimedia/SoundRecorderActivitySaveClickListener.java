/*
 * Handles the recorder's save button. When a file exists, its path and recordedDuration go to
 * insertAudioIntoMediaStore, and the uri that call returns becomes the data of the RESULT_OK
 * intent. Before that, the screen is put into the stopped, ready-to-play look of state 3.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * The save button stops any recording or playback, registers the file in MediaStore and finishes
 * the activity.
 */
class SoundRecorderActivitySaveClickListener implements View.OnClickListener {

    SoundRecorderActivitySaveClickListener(final SoundRecorderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SoundRecorderActivity.getRecordFile(activity) != null) {
            // stopAll runs before registration, so a recording still in progress is ended first.
            activity.stopAll();
            //切换到准备播放状态
            activity.lineView.setVisibility(View.VISIBLE);
            activity.waveView.setVisibility(View.GONE);
            activity.switchButton.setImageResource(R.drawable.recordplay);
            activity.switchText.setText("播放");
            // These are the same updates as the switch listener's stop branch, leaving state 3,
            // ready to play.
            activity.state = 3;
            activity.cancelView.setVisibility(View.VISIBLE);
            activity.saveView.setVisibility(View.VISIBLE);
            // The uri may be null if registration failed, and the result is still RESULT_OK.
            Uri uri = SoundRecorderActivity.insertAudioIntoMediaStore(
                    activity, SoundRecorderActivity.getRecordFile(activity).getAbsolutePath(),
                    activity.recordedDuration);
            Intent intent = new Intent();
            intent.setData(uri);
            activity.setResult(Activity.RESULT_OK, intent);
        }

        // The activity finishes even without a file; no result is set in that case.
        activity.finish();
    }

    final SoundRecorderActivity activity;
}
