/*
 * Click listener that closes the CheckTaskActivity it was created with.
 */
package cn.com.pelrara.publicinspect.tasks;

import android.view.View;

class CheckTaskBackClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // The back button only finishes the activity; nothing is saved.
        activity.finish();
    }

    /**
     * Activity captured at construction; the listener keeps no other state.
     */
    final CheckTaskActivity activity;

    CheckTaskBackClickListener(CheckTaskActivity checkTaskActivity)
    {
        activity = checkTaskActivity;
    }
}
