/*
 * Runnable posted after the questions load. It chooses between the answering view and the result
 * page from the activity's take-part status, then always shows the page switch bar.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.vote.VoteActivity;

/**
 * 题目加载完后在界面线程显示第一题：未参与(1)时可作答并显示提交按钮，否则直接显示结果。
 */
public final class QuestionPageRefresher implements Runnable
{
    final VoteActivity activity;

    public QuestionPageRefresher(VoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Only status 1 takes the answering path; any other value, such as 0 or 2, goes to the
        // result page.
        if (VoteActivity.getTakePartInStatus(activity) == 1)
        {
            VoteActivity.enableEditing(activity);
            VoteActivity.getRightButton(activity).setVisibility(View.VISIBLE);
            VoteActivity.showCurrentQuestion(activity);
            VoteActivity.updateNavigationButtons(activity);
        }
        else
        {
            activity.enterIntoResPage();
        }
        // Runs in both branches, after the page content has been set.
        VoteActivity.getPageSwitchParent(activity).setVisibility(View.VISIBLE);
    }
}
