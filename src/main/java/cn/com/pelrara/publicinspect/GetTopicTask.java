/*
 * Fetches a topic from the server on a worker thread, dismisses the progress dialog and turns the
 * answer into a message code. An ended topic or missing data closes the screen with code 2. A live
 * topic refreshes silently with code 1. A failed request shows the server text, or a default, with
 * code 0.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.im.IMRequstHelper;
import cn.com.im.basetlibrary.bean.Topic;
import cn.com.im.socketlibrary.bean.Result;

public final class GetTopicTask implements Runnable
{
    final IMRequstHelper requestHelper;
    final String topicId;
    final ProgressDialog progressDialog;

    public GetTopicTask(IMRequstHelper requestHelper, String topicId, ProgressDialog progressDialog)
    {
        this.requestHelper = requestHelper;
        this.topicId = topicId;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run()
    {
        // 获取topic信息
        Result<Topic> response = IMManager.getInstance().getConnection().getGroupManager().getTopic(topicId);
        progressDialog.dismiss();
        // 判断结果
        if (response.isSuccess())
        {// 判断返回数据
            Topic topic = response.getData();
            if (topic != null)
            {
                int delFlag = topic.getDelFlag();
                // A delete flag of 1 marks an ended discussion. Any other value counts as live.
                if (delFlag == 1)
                {// 话题结束
                    IMRequstHelper.sendMessage(requestHelper, 2, "讨论已结束");
                }
                else
                {// 获取成功
                    // The text is empty because code 1 shows no toast.
                    IMRequstHelper.sendMessage(requestHelper, 1, "");
                }
            }
            else
            {
                IMRequstHelper.sendMessage(requestHelper, 2, "获取讨论信息失败");
            }
        }
        else
        {
            String msg = response.getDesc() == null ? "获取讨论信息失败" : response.getDesc();
            IMRequstHelper.sendMessage(requestHelper, 0, msg);
        }
    }

}
