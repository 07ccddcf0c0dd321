/*
 * Creates a group on the server from a worker thread. On success it stores the group locally,
 * calls saveGroupMsg, hands the new id to the helper's callback and sends the helper's success
 * text. Failure text comes from the server description. When that is null, or when the request
 * throws, the helper's fail text is used instead. Failures use code 2, so the screen closes.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.im.IMRequstHelper;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;

public final class CreateGroupTask implements Runnable
{
    // 请求辅助类
    final IMRequstHelper requestHelper;
    // 待创建的群
    final Group group;
    final ProgressDialog progressDialog;

    public CreateGroupTask(IMRequstHelper requestHelper, Group group, ProgressDialog progressDialog)
    {
        this.requestHelper = requestHelper;
        this.group = group;
        this.progressDialog = progressDialog;
    }

    /**
     * Any exception is printed, the dialog is dismissed and a failure message is sent.
     */
    @Override
    public final void run()
    {
        try
        {
            // 请求创建群
            Result<String> result = IMManager.getInstance().getConnection().getGroupManager().createGroup(group);
            // The dialog is dismissed when the request returns; if it throws, the catch dismisses it.
            progressDialog.dismiss();
            // 判断结果
            if (result.isSuccess())
            {
                // Success data is the group as a string. A null parse is reported as a failure
                // with code 2.
                Group newGroup = Group.getGroup(result.getData());
                if (newGroup == null)
                {
                    IMRequstHelper.sendMessage(requestHelper, 2, "创建群失败");
                }
                else
                {// 插入群信息
                    GroupDAO.addGroup(newGroup);
                    IMRequstHelper.saveGroupMsg(requestHelper, newGroup);
                    // 回调创建结果
                    if (IMRequstHelper.getCallBack(requestHelper) != null)
                    {
                        // The callback gets RESULT_OK and the id read from the parsed group that
                        // the server returned, not from the group passed in.
                        IMRequstHelper.getCallBack(requestHelper).onResult(Activity.RESULT_OK, newGroup.getID());
                    }
                    // 发送成功消息
                    IMRequstHelper.sendMessage(requestHelper, 0, IMRequstHelper.getSuccessText(requestHelper));
                }
            }
            else
            {
                // A null server description falls back to the helper's fail text.
                String msg = result.getDesc() == null ? IMRequstHelper.getFailText(requestHelper) : result.getDesc();
                IMRequstHelper.sendMessage(requestHelper, 2, msg);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            progressDialog.dismiss();
            IMRequstHelper.sendMessage(requestHelper, 2, IMRequstHelper.getFailText(requestHelper));
        }
    }
}
