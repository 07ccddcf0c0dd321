/*
 * When the dialog is cancelled, this cancels the helper's pending request and then finishes the
 * helper's activity, so cancelling the wait also closes the screen.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMRequstHelper;

public final class CancelDialogListener implements DialogInterface.OnCancelListener
{
    final IMRequstHelper requestHelper;

    public CancelDialogListener(IMRequstHelper requestHelper)
    {
        this.requestHelper = requestHelper;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // 取消操作
        requestHelper.cancel();
        // 关闭界面
        IMRequstHelper.getActivity(requestHelper).finish();
    }

}
