/*
 * Loads group info through the helper on a worker thread and dismisses the progress dialog. It
 * then either stores the group and refreshes silently with code 1, or closes the screen. All
 * failures here use code 2: a missing group, a group with delete flag 1, or a failed request,
 * whose text is the server description or a default.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspect.im.IMRequstHelper;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;

public final class LoadGroupInfoTask implements Runnable
{
    final IMRequstHelper requestHelper;
    final String groupId;
    final ProgressDialog progressDialog;

    public LoadGroupInfoTask(IMRequstHelper requestHelper, String groupId, ProgressDialog progressDialog)
    {
        this.requestHelper = requestHelper;
        this.groupId = groupId;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run()
    {
        Result<Group> result = requestHelper.loadGroupInfoWithNoThread(groupId);
        progressDialog.dismiss();
        // 判断结果
        if (result.isSuccess())
        {
            Group group = result.getData();
            if (group == null)
            {
                IMRequstHelper.sendMessage(requestHelper, 2, "群已不存在");
            }
            else
            {
                // Only a delete flag of 1 counts as dismissed. A group that passes is written with
                // GroupDAO.addGroup before the silent refresh.
                int delFlag = group.getDelFlag();
                if (delFlag == 1)
                {// 群已经解散
                    IMRequstHelper.sendMessage(requestHelper, 2, "群已解散");
                }
                else
                {// 保存群信息
                    GroupDAO.addGroup(group);
                    IMRequstHelper.sendMessage(requestHelper, 1, "");
                }
            }
        }
        else
        {
            String msg = result.getDesc() == null ? "获取群信息失败" : result.getDesc();
            IMRequstHelper.sendMessage(requestHelper, 2, msg);
        }
    }

}
