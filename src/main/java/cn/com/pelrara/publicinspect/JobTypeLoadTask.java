/*
 * Loads the job-type dictionary into the RegisterConfirmActivity as parallel BaseBO and name
 * lists, keeping only rows whose id parses to a non-negative number. doInBackground queries off
 * the UI thread, and onPostExecute builds the lists and decides the outcome. A non-empty list has
 * its selection restored, is cached to a file with a day-of-month timestamp, and is flagged
 * loaded; otherwise the flag is set false.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.text.format.Time;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.Archiver;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 加载职务
 */
public final class JobTypeLoadTask extends AsyncTask<Object, Object, Object>
{
    final RegisterConfirmActivity activity;

    public JobTypeLoadTask(RegisterConfirmActivity registerconfirmactivity)
    {
        activity = registerconfirmactivity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // The aliases id and name fix the map keys read in onPostExecute.
        String querySql = "select typeID as id,typeName as name from  dlsys.tcDicPublicJobType order by typeID";
        return ExecSqlDAO.instance().execSql(querySql);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected final void onPostExecute(Object result)
    {
        List<Map<String, String>> queryResult = (List<Map<String, String>>) result;
        if (queryResult != null)
        {
            // Fresh lists replace earlier ones before filling, so repeated loads do not accumulate
            // entries.
            RegisterConfirmActivity.setJobTypeList(activity, new ArrayList<BaseBO>());
            RegisterConfirmActivity.setJobTypeNames(activity, new ArrayList<String>());
            for (int i = 0; i < queryResult.size(); i++)
            {
                BaseBO newItem = new BaseBO();
                // The -1 fallback marks ids that cannot be used: an id of "12" is kept as 12,
                // while a row whose id yields -1 is left out of both lists, which keeps their
                // indexes parallel.
                int dbId = TypeConvert.parseInt(queryResult.get(i).get("id"), -1);
                if (dbId >= 0)
                {
                    newItem.setID(dbId);
                    newItem.setName(queryResult.get(i).get("name"));
                    RegisterConfirmActivity.getJobTypeNames(activity).add(newItem.getName());
                    RegisterConfirmActivity.getJobTypeList(activity).add(newItem);
                }
            }
        }
        
        // Acceptance depends only on at least one entry being present; names are not checked. A
        // null result with no earlier list sets the flag false.
        if (RegisterConfirmActivity.getJobTypeList(activity) != null
                && RegisterConfirmActivity.getJobTypeList(activity).size() > 0)
        {
            RegisterConfirmActivity.restoreJobTypeSelection(activity);
            /**
             * 数据库加载成功后把数据序列化成dat文件缓存到手机里
             * */
            boolean archiveSuccess = Archiver.archiveToFile(
                    RegisterConfirmActivity.getJobTypeList(activity),
                    Directory.CACHE_DIC + "dic_jobtype.dat");
            // Only a successful archive records the day of the month under updatedayJobType.
            if (archiveSuccess)
            {
                Time ctime = new Time();
                ctime.setToNow();
                SharedPrefTool.setValue("SP_TIME_STAMP",
                        "updatedayJobType", ctime.monthDay + "");
            }
            RegisterConfirmActivity.setJobTypeLoaded(activity, true);
        }
        else
        {
            RegisterConfirmActivity.setJobTypeLoaded(activity, false);
        }
    }
}
