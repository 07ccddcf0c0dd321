/*
 * Paging callback for the StepLoadListView on VolactListActivity. LoadAction asks VolActDAO for
 * loadCount activities starting at beginPos, filtered by the activity's volunteer type id and
 * status key. DealLoadResult appends the returned page to the activity's list and reports whether
 * anything was added. LoadAction turns any exception into a logged error and a null result, which
 * DealLoadResult then reports as false.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.volunteer.activity.VolActBO;
import cn.com.pelrara.publicinspect.volunteer.activity.VolActDAO;
import cn.com.pelrara.publicinspect.volunteer.activity.VolactListActivity;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Loads the later pages of the volunteer activity list and appends them.
 */
public final class VolactListLoadListener implements StepLoadListView.StepLoadEvents
{
    final VolactListActivity activity;

    public VolactListLoadListener(VolactListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public Object LoadAction(int beginPos, int loadCount)
    {
        try
        {
            // The type id is kept as a string on the activity and converted with
            // TypeConvert.parseInt, with 0 passed as the second argument.
            return VolActDAO.getActListFromServivce(beginPos, loadCount,
                    TypeConvert.parseInt(VolactListActivity.getVolTypeId(activity), 0), LoadVolActsTask.statusKey(activity));
        }
        catch (Exception e)
        {
            Logger.error(VolactListActivity.getTag(activity), "[LoadAction]" + e.getMessage(), e);
            return null;
        }
    }

    @Override
    public boolean DealLoadResult(Object result)
    {
        if (result == null)
            return false;
        // The result must be a Hashtable whose "result" key holds an ArrayList of VolActBO; any
        // other shape throws ClassCastException here.
        ArrayList<VolActBO> acts = (ArrayList<VolActBO>) ((Hashtable<String, Object>) result).get("result");
        // A missing or empty page returns false, e.g. when the server has no rows past beginPos.
        if (acts == null || acts.size() <= 0)
            return false;
        // Appends to the list object the activity owns, so each later page adds to the earlier
        // ones instead of replacing them.
        VolactListActivity.getVolActs(activity).addAll(acts);
        return true;
    }
}
