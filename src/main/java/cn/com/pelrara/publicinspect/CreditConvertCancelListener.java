/*
 * Cancel handler for a progress dialog that stops the credit conversion task it was built with,
 * calling cancel(true) so the task's background thread may be interrupted.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.CreditConvertAsynTask;

public final class CreditConvertCancelListener implements DialogInterface.OnCancelListener
{

    public CreditConvertCancelListener(CreditConvertAsynTask convertasyntask)
    {
        asynTask = convertasyntask;
    }

    @Override
    public void onCancel(DialogInterface arg0)
    {
        asynTask.cancel(true);
    }

    final CreditConvertAsynTask asynTask;
}
