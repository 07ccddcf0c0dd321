/*
 * Loads the political-status dictionary from the database into the RegisterConfirmActivity's
 * PoliticalBO and name lists, which are filled in the same step so index i matches in both.
 * doInBackground queries off the UI thread, and onPostExecute builds and checks the lists. The set
 * is accepted only when it is non-empty and free of null or empty names. An accepted set is
 * flagged loaded, has its selection restored, and is archived with a day-of-month timestamp. A
 * blank name flags it not loaded.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.text.format.Time;

import cn.com.pelrara.publicinspect.infopersonal.V2.PoliticalBO;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.Archiver;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加载政治面貌
 * 
 */
public final class PoliticalLoadTask extends AsyncTask<Object, Object, Object>
{
    final RegisterConfirmActivity activity;

    public PoliticalLoadTask(RegisterConfirmActivity registerconfirmactivity)
    {
        activity = registerconfirmactivity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // The map keys read in onPostExecute ("politicalid", "politicalname") come from this
        // select list.
        String querySql = "select politicalid,politicalname from  dlsys.tcdicpublicpolitical order by politicalid";
        return ExecSqlDAO.instance().execSql(querySql);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected final void onPostExecute(Object result)
    {
        List<Map<String, String>> queryResult = (List<Map<String, String>>) result;
        // On a null result the earlier lists stay in place and are what the checks below inspect.
        if (queryResult != null)
        {
            // Replacing the lists with empty ones keeps a reload from adding duplicates.
            RegisterConfirmActivity.setPoliticalList(activity, new ArrayList<PoliticalBO>());
            RegisterConfirmActivity.setPoliticalNames(activity, new ArrayList<String>());
            for (int i = 0; i < queryResult.size(); i++)
            {
                PoliticalBO newItem = new PoliticalBO();
                newItem.setPoliticalID(queryResult.get(i).get("politicalid"));
                newItem.setPoliticalName(queryResult.get(i).get("politicalname"));
                RegisterConfirmActivity.getPoliticalNames(activity).add(
                        queryResult.get(i).get("politicalname"));
                RegisterConfirmActivity.getPoliticalList(activity).add(newItem);
            }
        }
        boolean isNodata = false;
        // When the names list is null or empty, nothing below runs and the loaded flag keeps its
        // previous value.
        if (RegisterConfirmActivity.getPoliticalNames(activity) != null
                && RegisterConfirmActivity.getPoliticalNames(activity).size() > 0)
        {
            for (int i = 0; i < RegisterConfirmActivity.getPoliticalNames(
                    activity).size(); i++)
            {
                // A single null or empty name rejects the set; names "A", "B", "" are rejected at
                // index 2.
                if (RegisterConfirmActivity.getPoliticalNames(activity).get(i) == null
                        || RegisterConfirmActivity.getPoliticalNames(activity)
                                .get(i).equals(""))
                {
                    isNodata = true;
                    break;
                }
            }
            if (isNodata == false)
            {
                // The flag is set true before the selection is restored and before the cache is
                // written, so it stays true even when archiving fails.
                RegisterConfirmActivity.setPoliticalLoaded(activity, true);
                RegisterConfirmActivity.restorePoliticalSelection(activity);
                /**
                 * 数据库加载成功后把数据序列化成dat文件缓存到手机里
                 * */
                boolean archiveSuccess = Archiver.archiveToFile(
                        RegisterConfirmActivity.getPoliticalList(activity),
                        Directory.CACHE_DIC + "dic_polity.dat");
                // updatedayPolitical receives the day of the month only after a successful
                // archive.
                if (archiveSuccess)
                {
                    Time ctime = new Time();
                    ctime.setToNow();
                    SharedPrefTool.setValue("SP_TIME_STAMP",
                            "updatedayPolitical", ctime.monthDay + "");
                }
            }
            else
            {
                RegisterConfirmActivity.setPoliticalLoaded(activity, false);
                return;
            }
        }
    }
}
