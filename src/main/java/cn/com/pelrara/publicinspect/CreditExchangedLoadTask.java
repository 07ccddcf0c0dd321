/*
 * Loads the first page of exchanged credit records and installs the list view's adapter.
 * onPreExecute posts a runnable that shows the progress bar. doInBackground asks the server for 10
 * records when a phone number is set. onPostExecute stores a copy of a non-empty result, posts the
 * runnable that hides the progress bar or shows the empty message, and binds a new adapter.
 * Results are dropped if the activity no longer holds a task or its task was cancelled.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.infopersonal.CreditDelBO;
import cn.com.pelrara.publicinspect.infopersonal.CreditDelDAO;
import cn.com.pelrara.publicinspect.infopersonal.CreditExchangedAdapter;
import cn.com.pelrara.publicinspect.infopersonal.CreditExchangedListActivity;

import java.util.ArrayList;

public final class CreditExchangedLoadTask extends AsyncTask {

    public CreditExchangedLoadTask(CreditExchangedListActivity creditexchangedlistactivity)
    {
        activity = creditexchangedlistactivity;
    }

    @Override
	protected Object doInBackground(Object params[])
    {
        ArrayList<CreditDelBO> result = null;
        // Without a phone number no request is made and null reaches onPostExecute.
        if (CreditExchangedListActivity.getTelPhone2(activity) == null)
        {
            return result;
        }
        else
        {
            result = CreditDelDAO.getCreditDelFromServivce(0, 10, 0, CreditExchangedListActivity.getTelPhone2(activity));
            return result;
        }
    }

    @Override
	protected void onPostExecute(Object obj)
    {
        ArrayList<CreditDelBO> delList = (ArrayList<CreditDelBO>)obj;
        // Checks the task the activity holds rather than this one, so a result that arrives after
        // the activity's task was cleared or cancelled changes nothing.
        if (CreditExchangedListActivity.getLoadTask(activity) == null || CreditExchangedListActivity.getLoadTask(activity).isCancelled())
        {
            return;
        }
        if (delList != null && delList.size() > 0)
        {
            // Stores a shallow clone, so later appends by the step loader do not alter the list
            // that was returned.
            CreditExchangedListActivity.setExchangedList(activity, (ArrayList<CreditDelBO>)delList.clone());
        }

        // Posted to the top layout, so it runs after this method returns, when the list state set
        // here decides which message shows.
        CreditExchangedListActivity.getTopLayout(activity).post(new CreditExchangedEmptyRunnable(this));
        // A null or empty result keeps any earlier list, and the adapter is replaced only when the
        // list has items.
        if (CreditExchangedListActivity.getExchangedList(activity) != null && CreditExchangedListActivity.getExchangedList(activity).size() > 0)
        {
            CreditExchangedListActivity.setAdapter(activity, new CreditExchangedAdapter(activity, CreditExchangedListActivity.getExchangedList(activity)));
            // Passes the server total to the list view before the new adapter is bound.
            if (CreditExchangedListActivity.getListView(activity) != null)
            {
                (CreditExchangedListActivity.getListView(activity)).setTotalNum(CreditDelDAO.totalnum);
                (CreditExchangedListActivity.getListView(activity)).getListView().setAdapter(CreditExchangedListActivity.getAdapter(activity));
            }
            return;
        }
        else
        {
            return;
        }
    }

    @Override
	protected void onPreExecute()
    {
        if (CreditExchangedListActivity.getTopLayout(activity) != null)
        {
            CreditExchangedListActivity.getTopLayout(activity).post(new CreditExchangedLoadingRunnable(this));
        }
    }

    final CreditExchangedListActivity activity;
}
