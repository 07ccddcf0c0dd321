/*
 * On click, flags the report object from CheckTaskActivity.getReportBO with needDelete 1 and stage
 * 10, then dismisses the dialog; nothing is deleted here, only these two values are set.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class CheckTaskDeleteConfirmClickListener implements DialogInterface.OnClickListener
{
    public CheckTaskDeleteConfirmClickListener(
    		CheckTaskActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	CheckTaskActivity.getReportBO(activity).setNeedDelete(1);
    	CheckTaskActivity.getReportBO(activity).setStage(10);
        dialog.dismiss();
    }

    final CheckTaskActivity activity;
}
