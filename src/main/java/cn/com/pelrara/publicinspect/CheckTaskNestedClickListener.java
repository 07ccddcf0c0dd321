/*
 * Dialog button handler built from a CheckTaskSubmitListener; on click it reads that listener's
 * activity field and runs CheckTaskActivity.checkMediaSizeAndReport on it, ignoring which button
 * was pressed.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

final class CheckTaskNestedClickListener implements DialogInterface.OnClickListener
{
    final CheckTaskSubmitListener dialogHolder;

    CheckTaskNestedClickListener(CheckTaskSubmitListener holder)
    {
        dialogHolder = holder;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        CheckTaskActivity.checkMediaSizeAndReport(dialogHolder.activity);
    }
}
