/*
 * Dialog button handler that, for any button index, hands its CheckTaskActivity to the static
 * CheckTaskActivity.checkMediaSizeAndReport and does nothing else with the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class CheckTaskConfirmClickListener implements DialogInterface.OnClickListener
{
    public CheckTaskConfirmClickListener(CheckTaskActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	CheckTaskActivity.checkMediaSizeAndReport(activity);
    }

    final CheckTaskActivity activity;
}
