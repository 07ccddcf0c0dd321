/*
 * Loads the nation dictionary from the database into the RegisterConfirmActivity's NationBO and
 * name lists, which are filled in the same step so their indexes match. doInBackground runs the
 * query off the UI thread, and onPostExecute builds the lists. The set is accepted only if it is
 * non-empty and has no null or empty name. An accepted set has its selection restored, is archived
 * to a cache file, has the day of the month recorded, and is flagged loaded. A blank name flags it
 * not loaded.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.text.format.Time;

import cn.com.pelrara.publicinspect.infopersonal.V2.NationBO;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.Archiver;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加载民族
 * 
 */
public final class NationLoadTask extends AsyncTask<Object, Object, Object>
{
    final RegisterConfirmActivity activity;

    public NationLoadTask(RegisterConfirmActivity registerconfirmactivity)
    {
        activity = registerconfirmactivity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // The map keys read in onPostExecute ("nationid", "nationname") come from this select
        // list.
        String querysql = "select nationid,nationname from  dlsys.tcdicpublicnation order by nationid";
        Object queryResult = ExecSqlDAO.instance().execSql(querysql);
        return queryResult;
    }

    @SuppressWarnings("unchecked")
	@Override
    protected final void onPostExecute(Object result)
    {
        List<Map<String, String>> querySet = (List<Map<String, String>>) result;
        // A null result keeps whatever lists the activity already holds, and those are what the
        // checks below examine.
        if (querySet != null)
        {
            // New empty lists replace earlier ones so that entries from a previous load are not
            // kept.
            RegisterConfirmActivity.setNationList(activity, new ArrayList<NationBO>());
            RegisterConfirmActivity.setNationNames(activity, new ArrayList<String>());
            for (int i = 0; i < querySet.size(); i++)
            {
                NationBO newItem = new NationBO();
                newItem.setNationID(querySet.get(i).get("nationid"));
                newItem.setNationName(querySet.get(i).get("nationname"));
                RegisterConfirmActivity.getNationNames(activity).add(
                        querySet.get(i).get("nationname"));
                RegisterConfirmActivity.getNationList(activity).add(newItem);
            }
        }
        boolean isNodata = false;
        // A null or empty names list skips both branches, leaving the loaded flag unchanged.
        if (RegisterConfirmActivity.getNationNames(activity) != null
                && RegisterConfirmActivity.getNationNames(activity).size() > 0)
        {
            for (int i = 0; i < RegisterConfirmActivity.getNationNames(activity)
                    .size(); i++)
            {
                // The first null or empty name stops the scan: names "X", null, "Y" set isNodata
                // at index 1 and the set is rejected.
                if (RegisterConfirmActivity.getNationNames(activity).get(i) == null
                        || RegisterConfirmActivity.getNationNames(activity).get(i)
                                .equals(""))
                {
                    isNodata = true;
                    break;
                }
            }
            if (isNodata == false)
            {
                // The selection is restored before archiving, so it is applied whether or not the
                // cache write succeeds.
                RegisterConfirmActivity.restoreNationSelection(activity);
                /**
                 * 数据库加载成功后把数据序列化成dat文件缓存到手机里
                 * */
                boolean archiveSuccess = Archiver.archiveToFile(
                        RegisterConfirmActivity.getNationList(activity),
                        Directory.CACHE_DIC + "dic_native.dat");
                // The day of the month is saved under updatedayNation only when the archive
                // succeeded; on the 23rd the value is "23".
                if (archiveSuccess)
                {
                    Time ctime = new Time();
                    ctime.setToNow();
                    SharedPrefTool.setValue("SP_TIME_STAMP",
                            "updatedayNation", ctime.monthDay + "");
                }
                RegisterConfirmActivity.setNationLoaded(activity, true);
            }
            else
            {
                RegisterConfirmActivity.setNationLoaded(activity, false);
            }
        }

    }
}
