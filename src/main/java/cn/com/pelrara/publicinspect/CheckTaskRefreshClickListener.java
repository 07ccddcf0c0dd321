/*
 * Dialog button handler that, whatever button is pressed, passes its CheckTaskActivity to
 * CheckTaskActivity.checkMediaSizeAndReport, the same call the confirm and nested handlers make.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class CheckTaskRefreshClickListener implements DialogInterface.OnClickListener
{
    public CheckTaskRefreshClickListener(CheckTaskActivity activity)
    {
    	this.activity=activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	CheckTaskActivity.checkMediaSizeAndReport(activity);
    }

    final CheckTaskActivity activity;
}
