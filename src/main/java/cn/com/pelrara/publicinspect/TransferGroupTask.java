/*
 * Transfers group ownership on the server from a worker thread and dismisses the progress dialog.
 * On success it calls GroupDAO.updateCreator before sending a success message. Both outcomes use
 * code 0, so the screen stays open and refreshes. Failure text is the server description or a
 * default.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.im.IMRequstHelper;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.im.socketlibrary.bean.Result;

public final class TransferGroupTask implements Runnable
{
    final IMRequstHelper requestHelper;
    final String groupId;
    final String creatorId;
    final String newCreatorId;
    final ProgressDialog progressDialog;

    public TransferGroupTask(IMRequstHelper requestHelper, String groupId, String creatorId, String newCreatorId,
            ProgressDialog progressDialog)
    {
        this.requestHelper = requestHelper;
        this.groupId = groupId;
        this.creatorId = creatorId;
        this.newCreatorId = newCreatorId;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run()
    {
        // The server call receives the group id, the current creator id and the new creator id.
        Result<Object> result = IMManager.getInstance().getConnection().getGroupManager().transferGroup(groupId, creatorId, newCreatorId);
        progressDialog.dismiss();
        // 判断结果
        if (result.isSuccess())
        {
            GroupDAO.updateCreator(groupId, creatorId);
            IMRequstHelper.sendMessage(requestHelper, 0, "移交成功");
        }
        else
        {
            String msg = result.getDesc() == null ? "操作失败" : result.getDesc();
            IMRequstHelper.sendMessage(requestHelper, 0, msg);
        }
    }

}
