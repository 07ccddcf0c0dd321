package cn.com.pelrara.publicinspect.tasks;

import android.view.View;

class CheckTaskActivity$2
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // The back button only finishes the activity; nothing is saved.
        activity.finish();
    }

    final CheckTaskActivity activity;

    CheckTaskActivity$2(CheckTaskActivity checkTaskActivity)
    {
        activity = checkTaskActivity;
    }
}
