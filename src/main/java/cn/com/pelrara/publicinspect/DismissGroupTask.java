/*
 * Asks the server to dismiss a group from a worker thread, then dismisses the progress dialog and
 * reports the outcome. Success clears the group locally and sends code 2. Failure sends code 0
 * with the server description or a default text, so the screen stays open and refreshes.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.im.IMRequstHelper;
import cn.com.im.socketlibrary.bean.Result;

public final class DismissGroupTask implements Runnable
{
    final IMRequstHelper requestHelper;
    final String groupId;
    final ProgressDialog progressDialog;

    public DismissGroupTask(IMRequstHelper requestHelper, String groupId, ProgressDialog progressDialog)
    {
        this.requestHelper = requestHelper;
        this.groupId = groupId;
        this.progressDialog = progressDialog;
    }

    /**
     * On success the local group is cleared by dismissOrExitGroup, which also sets the exit result,
     * and then the screen closes with code 2.
     */
    @Override
    public final void run()
    {
        Result<Object> result = IMManager.getInstance().getConnection().getGroupManager().dismissGroup(groupId);
        progressDialog.dismiss();
        // 判断结果
        if (result.isSuccess())
        {
            IMRequstHelper.dismissOrExitGroup(requestHelper, groupId);
            IMRequstHelper.sendMessage(requestHelper, 2, "解散成功");
        }
        else
        {
            // A null description falls back to the default dismiss-failed text. Code 0 keeps the
            // screen open.
            String msg = result.getDesc() == null ? "解散失败" : result.getDesc();
            IMRequstHelper.sendMessage(requestHelper, 0, msg);
        }
    }

}
