/*
 * Loads the first page of volunteer activities for VolactListActivity. onPreExecute shows the
 * loading bar, doInBackground asks VolActDAO for items 1 to 10 of the activity's type, filtered by
 * status when one is set, and onPostExecute hides the bar and shows a failure text, an empty text
 * or a new adapter on the step-loading list. The result table must hold "bPass" and, when it is
 * true, a "result" list.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.volunteer.activity.VolActBO;
import cn.com.pelrara.publicinspect.volunteer.activity.VolActDAO;
import cn.com.pelrara.publicinspect.volunteer.activity.VolactListActivity;
import cn.com.pelrara.publicinspect.volunteer.activity.VolactListAdapter;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Loads the first page (items 1 to 10) of volunteer activities of the activity's type.
 */
public final class LoadVolActsTask extends AsyncTask<Void, Void, Hashtable<String, Object>>
{
    final VolactListActivity activity;

    public LoadVolActsTask(VolactListActivity activity)
    {
        this.activity = activity;
    }

    /** The status extra, when one was given, is sent as the search key. */
    static String statusKey(VolactListActivity activity)
    {
        int status = VolactListActivity.getStatus(activity);
        // A negative status means no filter and gives null; status 2 gives "2".
        return status < 0 ? null : String.valueOf(status);
    }

    @Override
    protected void onPreExecute()
    {
        VolactListActivity.getLoadingBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    protected Hashtable<String, Object> doInBackground(Void... params)
    {
        // A type ID that does not parse becomes 0.
        return VolActDAO.getActListFromServivce(1, 10, TypeConvert.parseInt(VolactListActivity.getVolTypeId(activity), 0),
                statusKey(activity));
    }

    @Override
    protected void onPostExecute(Hashtable<String, Object> result)
    {
        VolactListActivity.getLoadingBar(activity).setVisibility(View.GONE);
        // A false "bPass" shows the failure text and leaves any earlier list and adapter
        // untouched.
        if (!(Boolean) result.get("bPass"))
        {
            VolactListActivity.getFailView(activity).setText("数据加载失败");
            VolactListActivity.getFailView(activity).setVisibility(View.VISIBLE);
            return;
        }
        ArrayList<VolActBO> acts = (ArrayList<VolActBO>) result.get("result");
        if (acts.size() <= 0)
        {
            VolactListActivity.getFailView(activity).setText("当前还没有数据");
            VolactListActivity.getFailView(activity).setVisibility(View.VISIBLE);
            return;
        }
        VolactListActivity.getFailView(activity).setVisibility(View.GONE);
        VolactListActivity.setVolActs(activity, acts);
        VolactListActivity.setAdapter(activity, new VolactListAdapter(activity, acts));
        VolactListActivity.getAdapter(activity).setIsClick(true);
        // The total is read from VolActDAO itself, not from the result table.
        VolactListActivity.getStepLoadListView(activity).setTotalNum(VolActDAO.getTotalNum());
        VolactListActivity.getStepLoadListView(activity).getListView().setAdapter(VolactListActivity.getAdapter(activity));
    }
}
