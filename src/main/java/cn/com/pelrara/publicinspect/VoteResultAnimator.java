/*
 * Meant for a background thread. It sleeps 100 ms five times and after each sleep posts a list
 * refresh to the widget's UI thread, so the vote list is redrawn about 100, 200, 300, 400 and 500
 * ms after start.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.vote.SingleVoteWidget;

/**
 * 投票后在后台线程中分几次刷新结果列表，使滑条在行宽测量出来后按比例显示。
 */
public final class VoteResultAnimator implements Runnable
{
    final SingleVoteWidget.VoteListAdapter adapter;

    public VoteResultAnimator(SingleVoteWidget.VoteListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void run()
    {
        // One Runnable is reused for all five posts, since it carries no state.
        Runnable refresh = new Runnable()
        {
            @Override
            public void run()
            {
                adapter.notifyDataSetChanged();
            }
        };
        for (int i = 0; i < 5; i++)
        {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the loop early; refreshes already posted still run.
                return;
            }
            // post queues the refresh on the view's UI thread, so notifyDataSetChanged is never
            // called from this background thread.
            adapter.widget.post(refresh);
        }
    }
}
