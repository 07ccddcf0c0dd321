/*
 * When the dialog is cancelled, this interrupts the helper's worker thread if there is one and
 * then sends message code 3, which IMRequestHandler turns into a toast and a finished screen.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMRequstHelper;

public final class CancelThreadListener implements DialogInterface.OnCancelListener
{
    final IMRequstHelper requestHelper;

    public CancelThreadListener(IMRequstHelper requestHelper)
    {
        this.requestHelper = requestHelper;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // With no worker thread nothing is interrupted and no cancel message is sent, so only the
        // dialog closes.
        if (IMRequstHelper.getWorker(requestHelper) != null)
        {// 中断工作线程
            try
            {
                IMRequstHelper.getWorker(requestHelper).interrupt();
            }
            catch (Exception e)
            {
            }
            finally
            {// 通知操作已取消
                IMRequstHelper.sendMessage(requestHelper, 3, "操作取消");
            }
        }
    }

}
