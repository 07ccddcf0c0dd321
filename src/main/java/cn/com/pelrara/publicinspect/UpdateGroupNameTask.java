/*
 * Renames a group on the server from a worker thread and dismisses the progress dialog. On success
 * it stores the new name locally with GroupDAO.updateName. The flow matches UpdateGroupInfoTask
 * but goes through updateGroupName. Every outcome sends code 0, so the screen refreshes and stays
 * open.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.im.IMRequstHelper;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.im.socketlibrary.bean.Result;

public final class UpdateGroupNameTask implements Runnable
{
    final IMRequstHelper requestHelper;
    final String groupId;
    final String groupName;
    final ProgressDialog progressDialog;

    public UpdateGroupNameTask(IMRequstHelper requestHelper, String groupId, String groupName,
            ProgressDialog progressDialog)
    {
        this.requestHelper = requestHelper;
        this.groupId = groupId;
        this.groupName = groupName;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run()
    {
        Result<Object> result = IMManager.getInstance().getConnection().getGroupManager()
                .updateGroupName(groupId, groupName);
        progressDialog.dismiss();
        // 判断结果
        if (result.isSuccess())
        {
            GroupDAO.updateName(groupId, groupName);
            IMRequstHelper.sendMessage(requestHelper, 0, "更改成功");
        }
        else
        {
            // A null server description falls back to the generic failure text.
            String msg = result.getDesc() == null ? "操作失败" : result.getDesc();
            IMRequstHelper.sendMessage(requestHelper, 0, msg);
        }
    }

}
