/*
 * Runs on the UI thread after the exchanged-credit list has loaded. It hides the progress bar and,
 * if the activity's list is null or empty, shows a message in the load-fail view instead. The
 * server's total count chooses the message: zero means the user has no exchange records, and any
 * other value means loading failed.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.infopersonal.CreditDelDAO;
import cn.com.pelrara.publicinspect.infopersonal.CreditExchangedListActivity;

final class CreditExchangedEmptyRunnable implements Runnable
{

    CreditExchangedEmptyRunnable(CreditExchangedLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        CreditExchangedListActivity.getProgressBar(task.activity).setVisibility(View.GONE);
        if (CreditExchangedListActivity.getExchangedList(task.activity) == null || CreditExchangedListActivity.getExchangedList(task.activity).size() <= 0)
        {
            // totalnum is a static field of CreditDelDAO, so it holds whatever value the DAO last
            // stored.
            if (CreditDelDAO.totalnum == 0)
            {
                CreditExchangedListActivity.getLoadFailView(task.activity).setText("您当前没有兑换记录。");
                CreditExchangedListActivity.getLoadFailView(task.activity).setVisibility(View.VISIBLE);
            }
            else
            {
                CreditExchangedListActivity.getLoadFailView(task.activity).setText("数据加载失败...");
                CreditExchangedListActivity.getLoadFailView(task.activity).setVisibility(View.VISIBLE);
            }
        }
    }

    final CreditExchangedLoadTask task;
}
