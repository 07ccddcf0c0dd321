/*
 * Dialog button handler whose click has no effect; the CheckTaskActivity it stores is not read in
 * this class, and the button index is ignored.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class CheckTaskNoOpClickListener implements DialogInterface.OnClickListener
{
    public CheckTaskNoOpClickListener(CheckTaskActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int i)
    {
    }

    final CheckTaskActivity activity;
}
