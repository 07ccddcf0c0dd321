/*
 * Loads the service-item dictionary, with ids, names and group ids, into the
 * RegisterConfirmActivity's RegisterServiceBO list, keeping only rows whose item id parses to a
 * non-negative number. The names list is reset to empty, and only the item list is filled and
 * checked. A non-empty item list has its selection restored, is cached to a file with a
 * day-of-month timestamp, and is flagged loaded; otherwise the flag is set false.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.text.format.Time;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterServiceBO;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.Archiver;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加载服务特长
 * 
 */
public final class ServiceItemLoadTask extends AsyncTask<Object, Object, Object>
{
    final RegisterConfirmActivity activity;

    public ServiceItemLoadTask(RegisterConfirmActivity registerconfirmactivity)
    {
        activity = registerconfirmactivity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // The keys "itemid" and "itemname" used below come from this select list.
        String queryServiceItem = "select itemid,itemname,groupID from  dlsys.tcDicPublicservieitem order by itemid";
        return ExecSqlDAO.instance().execSql(queryServiceItem);
    }

    @Override
    protected final void onPostExecute(Object result) {
		@SuppressWarnings("unchecked")
		List<Map<String, String>> queryResult =  (List<Map<String, String>>) result;
		if (queryResult != null) {
			// Both lists are replaced with empty ones before filling, so earlier entries are
			// dropped.
			RegisterConfirmActivity.setServiceItemList(activity,
					new ArrayList<RegisterServiceBO>());
			RegisterConfirmActivity
					.setServiceItemNames(activity, new ArrayList<String>());
			RegisterServiceBO registerservicebo = new RegisterServiceBO();
			for (int i = 0; i < queryResult.size(); i++) {
				RegisterServiceBO newItem = new RegisterServiceBO();
				// -1 is the fallback passed to parseInt: an item id of "4" is kept, while one that
				// yields -1 is skipped.
				int dbId = TypeConvert.parseInt(queryResult.get(i).get("itemid"),
						-1);
				if (dbId >= 0) {
					// The value id is kept as the original string; the parsed number only decides
					// whether the row is included.
					newItem.setValueID(queryResult.get(i).get("itemid"));
					newItem.setValueName(queryResult.get(i).get("itemname"));
					// The group id is parsed with -1 as its fallback.
					newItem.setGroupID(TypeConvert.parseInt(queryResult.get(i)
							.get("groupid"), -1));
					RegisterConfirmActivity.getServiceItemList(activity).add(
							newItem);
				}
			}
		}
		// Acceptance needs only a non-empty item list; a null result with no earlier list sets the
		// flag false.
		if (RegisterConfirmActivity.getServiceItemList(activity) != null
				&& RegisterConfirmActivity.getServiceItemList(activity).size() > 0) {
			RegisterConfirmActivity.restoreServiceItemSelection(activity);

			/**
			 * 数据库加载成功后把数据序列化成dat文件缓存到手机里
			 * */
			boolean archiveSuccess = Archiver.archiveToFile(
					RegisterConfirmActivity.getServiceItemList(activity),
					Directory.CACHE_DIC + "dic_serviceitems.dat");
			// The day of the month is saved under updatedayItems only when the archive succeeded.
			if (archiveSuccess) {
				Time ctime = new Time();
				ctime.setToNow();
				SharedPrefTool.setValue("SP_TIME_STAMP",
						"updatedayItems", ctime.monthDay + "");
			}
			RegisterConfirmActivity.setServiceItemsLoaded(activity, true);
		} else {
			RegisterConfirmActivity.setServiceItemsLoaded(activity, false);
		}
	}
}
