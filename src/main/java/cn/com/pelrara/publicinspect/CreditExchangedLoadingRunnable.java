/*
 * Posted from the exchanged-credit load task's onPreExecute to show the activity's progress bar on
 * the UI thread; CreditExchangedEmptyRunnable hides it after loading.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.infopersonal.CreditExchangedListActivity;

final class CreditExchangedLoadingRunnable
    implements Runnable
{

    CreditExchangedLoadingRunnable(CreditExchangedLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        CreditExchangedListActivity.getProgressBar(task.activity).setVisibility(View.VISIBLE);
    }

    final CreditExchangedLoadTask task;
}
