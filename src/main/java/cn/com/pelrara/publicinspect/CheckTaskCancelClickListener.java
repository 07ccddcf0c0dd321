/*
 * Dialog button handler whose click does nothing, leaving any closing to the dialog; the
 * CheckTaskActivity passed in is only stored.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class CheckTaskCancelClickListener implements DialogInterface.OnClickListener
{
    public CheckTaskCancelClickListener(
    		CheckTaskActivity activity)
    {
    	this.activity=activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }

    final CheckTaskActivity activity;
}
