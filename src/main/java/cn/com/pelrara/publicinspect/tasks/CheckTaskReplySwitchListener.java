/*
 * Colors the reply title of a CheckTaskActivity to show the state of the reply switch.
 */
package cn.com.pelrara.publicinspect.tasks;

import android.graphics.Color;
import android.widget.CompoundButton;

class CheckTaskReplySwitchListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Blue title means replies are requested; gray means they are not.
        if (activity.replySwitch.isChecked())
            activity.replyTitleText.setTextColor(Color.BLUE);
        else
            activity.replyTitleText.setTextColor(Color.GRAY);
    }

    final CheckTaskActivity activity;

    CheckTaskReplySwitchListener(CheckTaskActivity checkTaskActivity)
    {
        activity = checkTaskActivity;
    }
}
