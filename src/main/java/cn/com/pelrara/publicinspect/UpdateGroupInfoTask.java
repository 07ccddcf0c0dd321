/*
 * Sends a new group name to the server on a worker thread and dismisses the progress dialog. Only
 * on success does it write the same name locally with GroupDAO.updateGroupInfo. Both outcomes send
 * code 0, which keeps the screen open and refreshes it. Failure text is the server description or
 * a default.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.im.IMRequstHelper;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.im.socketlibrary.bean.Result;

public final class UpdateGroupInfoTask implements Runnable
{
    final IMRequstHelper requestHelper;
    final String groupId;
    final String groupName;
    final ProgressDialog progressDialog;

    public UpdateGroupInfoTask(IMRequstHelper requestHelper, String groupId, String groupName, ProgressDialog progressDialog)
    {
        this.requestHelper = requestHelper;
        this.groupId = groupId;
        this.groupName = groupName;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run()
    {
        Result<Object> result = IMManager.getInstance().getConnection().getGroupManager().updateGroupInfo(groupId, groupName);
        progressDialog.dismiss();
        // 判断结果
        if (result.isSuccess())
        {
            // The local write comes after the server confirms, so a failed request leaves the
            // stored name unchanged.
            GroupDAO.updateGroupInfo(groupId, groupName);
            IMRequstHelper.sendMessage(requestHelper, 0, "更改成功");
        }
        else
        {
            String msg = result.getDesc() == null ? "操作失败" : result.getDesc();
            IMRequstHelper.sendMessage(requestHelper, 0, msg);
        }
    }

}
