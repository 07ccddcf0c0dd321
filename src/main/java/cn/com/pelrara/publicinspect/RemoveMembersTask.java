/*
 * Removes members from a group on a worker thread, dismisses the progress dialog and reports the
 * result through the helper. On result code 0 the updated group is parsed from the description,
 * saved locally and reported with code 0. Any other code shows the server text or a default, also
 * with code 0, so the screen refreshes.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.im.IMRequstHelper;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;

import java.util.List;

public final class RemoveMembersTask implements Runnable
{
    final IMRequstHelper requestHelper;
    final String groupId;
    final List memberIds;
    final ProgressDialog progressDialog;

    public RemoveMembersTask(IMRequstHelper requestHelper, String groupId, List memberIds, ProgressDialog progressDialog)
    {
        this.requestHelper = requestHelper;
        this.groupId = groupId;
        this.memberIds = memberIds;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run()
    {
        Result<Object> result = IMManager.getInstance().getConnection().getGroupManager().removeMembers(groupId, memberIds);
        progressDialog.dismiss();
        // 判断结果
        switch (result.getCode())
        {
        case 0:
            // As when adding members, the group arrives in getDesc. A null parse means the group
            // no longer exists, and code 2 closes the screen.
            Group group = Group.getGroup(result.getDesc());
            if (group == null)
            {
                IMRequstHelper.sendMessage(requestHelper, 2, "群已不存在");
            }
            else
            {
                GroupDAO.addGroup(group);
                IMRequstHelper.sendMessage(requestHelper, 0, "删除成功");
            }
            break;

        default:
            String msg = result.getDesc() == null ? "删除失败" : result.getDesc();
            IMRequstHelper.sendMessage(requestHelper, 0, msg);
            break;
        }
    }

}
