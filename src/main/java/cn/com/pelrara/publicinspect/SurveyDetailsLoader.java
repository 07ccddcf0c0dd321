/*
 * Runs off the main thread: it loads the survey info into the given VoteActivity and then checks
 * the activity's question list. If the list is null or empty, it sends a toast message through the
 * static handler from VoteActivity.getHandler(), because this thread must not touch the UI.
 */
package cn.com.pelrara.publicinspect;

import android.os.Message;

import cn.com.pelrara.publicinspect.vote.VoteActivity;

/**
 * 后台线程：查询问卷的题目；没有取到题目时通过 handler 提示。
 */
public final class SurveyDetailsLoader implements Runnable
{
    final VoteActivity activity;

    public SurveyDetailsLoader(VoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        VoteActivity.loadSurveyInfo(activity);
        if (VoteActivity.getQuestions(activity) == null || VoteActivity.getQuestions(activity).size() == 0)
        {
            // arg1 carries the status code the handler switches on, and obj holds the toast text.
            Message msg = new Message();
            msg.arg1 = VoteActivity.VoteStatus.MSG_TOAST;
            msg.obj = "获取问卷信息失败";
            VoteActivity.getHandler().sendMessage(msg);
        }
    }
}
