/*
 * Handler that turns status messages from background survey work into UI actions on VoteActivity.
 * A toast message shows the text in obj. Success closes the progress dialog, thanks the user and
 * opens the results page. Failure closes the dialog and shows the error code from arg2.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.vote.VoteActivity;

/**
 * 问卷页面的消息处理：arg1 为 VoteActivity.VoteStatus 中的状态。
 */
public final class VoteHandler extends Handler
{
    final VoteActivity activity;

    public VoteHandler(VoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.arg1)
        {
        case VoteActivity.VoteStatus.MSG_TOAST:
            activity.makeToast((String) msg.obj);
            break;
        case VoteActivity.VoteStatus.MSG_REPORT_SUCCESS:
            dismissProgress();
            activity.makeToast("提交成功，感谢您的参与！");
            activity.enterIntoResPage();
            break;
        case VoteActivity.VoteStatus.MSG_REPORT_FALI:
            dismissProgress();
            activity.makeToast("提交失败(" + msg.arg2 + ")，请稍后再试");
            break;
        // Unknown arg1 values are ignored.
        default:
            break;
        }
    }

    /**
     * Null-checked, so a report message that arrives when no dialog has been created changes
     * nothing here.
     */
    private void dismissProgress()
    {
        if (VoteActivity.getProgressDialog(activity) != null)
        {
            VoteActivity.getProgressDialog(activity).dismiss();
        }
    }
}
