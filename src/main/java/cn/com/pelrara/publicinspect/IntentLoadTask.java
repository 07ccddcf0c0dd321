/*
 * Loads the service-intent dictionary from the database into the RegisterConfirmActivity's id/name
 * lists, then checks it, restores the selection, caches it and sets a loaded flag. doInBackground
 * runs the query off the UI thread. onPostExecute turns each row into a RegisterServicePeopleBO
 * and a display name, adding both in the same step, so index i of each list refers to the same
 * row. The set is accepted only when it is non-empty and every name is non-null and non-empty. An
 * accepted set is archived to a cache file, and the day of the month is recorded.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.text.format.Time;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterServicePeopleBO;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.Archiver;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加载服务意愿
 * 
 */
public final class IntentLoadTask extends AsyncTask<Object, Object, Object>
{
    /**
     * Activity whose static accessors hold the shared lists and the loaded flag; every read and
     * write in onPostExecute goes through it.
     */
    final RegisterConfirmActivity activity;

    public IntentLoadTask(RegisterConfirmActivity registerconfirmactivity)
    {
        activity = registerconfirmactivity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // Each row comes back as a map keyed by the selected column names, so "intentid" and
        // "intentname" below must match this select list.
        String queryServiceItem = "select intentid,intentname from  dlsys.tcDicPublicservieintent order by intentid";
        return ExecSqlDAO.instance().execSql(queryServiceItem);
    }

    @Override
    protected final void onPostExecute(Object result) {
		@SuppressWarnings("unchecked")
		List<Map<String, String>> queryResult = (List<Map<String, String>>) result;
		// A null result leaves any lists already on the activity untouched, and the checks below
		// then run against those earlier lists.
		if (queryResult != null) {
			// Fresh lists replace earlier ones, so a reload does not append duplicates.
			RegisterConfirmActivity.setServiceIntentList(activity,
					new ArrayList<RegisterServicePeopleBO>());
			RegisterConfirmActivity.setServiceIntentNames(activity,
					new ArrayList<String>());
			for (int i = 0; i < queryResult.size(); i++) {
				RegisterServicePeopleBO newItem = new RegisterServicePeopleBO();
				newItem.setValueID(queryResult.get(i).get("intentid"));
				newItem.setValueName(queryResult.get(i).get("intentname"));
				RegisterConfirmActivity.getServiceIntentNames(activity).add(
						queryResult.get(i).get("intentname"));
				RegisterConfirmActivity.getServiceIntentList(activity).add(
						newItem);
			}
		}
		boolean isNodata = false;
		// If the names list is null or empty, neither branch runs and the loaded flag keeps its
		// previous value.
		if (RegisterConfirmActivity.getServiceIntentNames(activity) != null
				&& RegisterConfirmActivity.getServiceIntentNames(activity)
						.size() > 0) {
			for (int i = 0; i < RegisterConfirmActivity
					.getServiceIntentNames(activity).size(); i++) {
				// One blank name rejects the whole set: with names "A", "", "C" the loop stops at
				// index 1 and the flag is set false.
				if (RegisterConfirmActivity.getServiceIntentNames(activity)
						.get(i) == null
						|| RegisterConfirmActivity.getServiceIntentNames(
								activity).get(i).equals("")) {
					isNodata = true;
					break;
				}
			}
			if (!isNodata) {
				RegisterConfirmActivity.restoreServiceIntentSelection(activity);

				/**
				 * 数据库加载成功后把数据序列化成dat文件缓存到手机里
				 * */
				boolean archiveSuccess = Archiver.archiveToFile(
						RegisterConfirmActivity.getServiceIntentList(activity),
						Directory.CACHE_DIC + "dic_serviceintents.dat");
				// The timestamp is updated only after a successful archive, so the stored day goes
				// with the cached file; on the 7th of a month the value "7" is written.
				if (archiveSuccess) {
					Time ctime = new Time();
					ctime.setToNow();
					SharedPrefTool.setValue("SP_TIME_STAMP",
							"updatedayIntents",
							ctime.monthDay + "");
				}
				RegisterConfirmActivity
						.setServiceIntentsLoaded(activity, true);
			} else {
				RegisterConfirmActivity.setServiceIntentsLoaded(activity, false);
			}
		}
	}
}
