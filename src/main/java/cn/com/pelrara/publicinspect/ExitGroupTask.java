/*
 * Leaves a group from a worker thread on behalf of the current local user, then dismisses the
 * progress dialog and reports the result. The user is read from InfoPersonalDAO and sent as a User
 * built from that person's id and name. Success clears the group locally and closes the screen
 * with code 2. Failure sends code 0 with the server text or a default.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.im.IMRequstHelper;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.im.socketlibrary.bean.Result;
import cn.com.im.socketlibrary.bean.User;

public final class ExitGroupTask implements Runnable
{
    final IMRequstHelper requestHelper;
    final String groupId;
    final ProgressDialog progressDialog;

    public ExitGroupTask(IMRequstHelper requestHelper, String groupId, ProgressDialog progressDialog)
    {
        this.requestHelper = requestHelper;
        this.groupId = groupId;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run()
    {
        // 构建用户信息
        new InfoPersonalDAO();
        InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
        // queryCurinfoPersonal must return a person here, because its id and name are read without
        // a null check.
        User founder = new User("" + person.getId(), person.getName());
        // 发送退出群事件
        Result<Object> result = IMManager.getInstance().getConnection().getGroupManager().exitGroup(groupId, founder);
        progressDialog.dismiss();
        // 判断结果
        if (result.isSuccess())
        {
            // Success removes the group locally and then closes the screen, the same as dismissing
            // it.
            IMRequstHelper.dismissOrExitGroup(requestHelper, groupId);
            IMRequstHelper.sendMessage(requestHelper, 2, "退出成功");
        }
        else
        {
            String msg = result.getDesc() == null ? "操作失败" : result.getDesc();
            IMRequstHelper.sendMessage(requestHelper, 0, msg);
        }
    }

}
