/*
 * Settles the news list's status area after a load. It hides the overtime progress indicator, then
 * shows one text when the item list is null and another when it is empty, and hides the text when
 * items exist.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.NewsListActivity;

final class NewsListEmptyUpdater
  implements Runnable
{

    NewsListEmptyUpdater(NewsListLoadTask newslistloadtask)
    {
        loadTask = newslistloadtask;
    }

    @Override
    public final void run()
    {
        NewsListActivity.getOvertimeProgress(loadTask.activity).setVisibility(8);
        // A null list and an empty list are told apart so each gets its own message; 0 and 8 are
        // View.VISIBLE and View.GONE.
        if(NewsListActivity.getNewsItems(loadTask.activity) == null)
        {
            NewsListActivity.getLoadFailText(loadTask.activity).setText("\u6570\u636E\u52A0\u8F7D\u5931\u8D25");
            NewsListActivity.getLoadFailText(loadTask.activity).setVisibility(0);
        } else
        if(NewsListActivity.getNewsItems(loadTask.activity).size() <= 0)
        {
            NewsListActivity.getLoadFailText(loadTask.activity).setText("\u5F53\u524D\u8FD8\u6CA1\u6709\u6570\u636E");
            NewsListActivity.getLoadFailText(loadTask.activity).setVisibility(0);
        } else
        {
            NewsListActivity.getLoadFailText(loadTask.activity).setVisibility(8);
        }
    }

    final NewsListLoadTask loadTask;
}
