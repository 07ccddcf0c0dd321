/*
 * Refreshes the current user's profile for the personal detail screen. onPreExecute loads the
 * locally stored profile into the activity. doInBackground uses its phone number in one of two
 * ways: it fetches users from the server through UserDAO, or, when SysConfig.isDBdata() is true,
 * wraps the stored profile in a single UserBO. onPostExecute takes the first user as the
 * activity's UserBO and, in server mode only, writes its fields back into the stored profile.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.home.UserDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDetailActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

public final class InfoPersonalDetailLoadTask extends AsyncTask {
  final InfoPersonalDetailActivity activity;

  public InfoPersonalDetailLoadTask(InfoPersonalDetailActivity paramInfoPersonalDetailActivity) {
    super();
    activity = paramInfoPersonalDetailActivity;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject) {
    UserBO localUserBO;
    InfoPersonalBO localInfoPersonalBO;
    // Without a stored profile and non-empty phone number, no query runs; null is returned and
    // onPostExecute does nothing.
    if ((InfoPersonalDetailActivity.getInfoPersonalBO(activity) != null) && (InfoPersonalDetailActivity.getInfoPersonalBO(activity).getTelPhone() != null) && (!InfoPersonalDetailActivity.getInfoPersonalBO(activity).getTelPhone().equals(""))) {
      if (!SysConfig.isDBdata())
      {
        UserDAO localUserDAO = new UserDAO();
        // The server result list is returned as it is, and onPostExecute uses only its first
        // element.
        return localUserDAO.getUserListData(null, 0, 0, InfoPersonalDetailActivity.getInfoPersonalBO(activity).getTelPhone());
      }
      ArrayList localArrayList = new ArrayList();
      localUserBO = new UserBO();
      new InfoPersonalDAO();
      // Local mode re-reads the stored profile rather than using the one loaded in onPreExecute.
      localInfoPersonalBO = InfoPersonalDAO.queryCurinfoPersonal();
      if (localInfoPersonalBO != null) {
        localUserBO.setUserName(localInfoPersonalBO.getName());
        localUserBO.setCellPhone(localInfoPersonalBO.getTelPhone());
        localUserBO.setDistrictID(localInfoPersonalBO.getDistrictID());
        localUserBO.setStreetID(localInfoPersonalBO.getStreetID());
        localUserBO.setCommunityID(localInfoPersonalBO.getCommunityID());
        localUserBO.setPos(localInfoPersonalBO.getRanking());
        localUserBO.setMark(localInfoPersonalBO.getMark());
        localUserBO.setCurMark(localInfoPersonalBO.getCurMark());

        // Age and gender are not copied in this branch, but VolInfoStr is; the user id is not set
        // either.
        localUserBO.setVolInfoStr(localInfoPersonalBO.getVolInfoStr());
        localArrayList.add(localUserBO);
        return localArrayList;
      }
    }
    // Also reached when local mode finds no stored profile.
    return null;
  }

  protected final void onPostExecute(Object paramObject) {
    List localList = (List)paramObject;
    // Nothing is stored unless this is still the activity's uncancelled load task and at least one
    // user came back.
    if ((InfoPersonalDetailActivity.getLoadTask(activity) != null) && (!InfoPersonalDetailActivity.getLoadTask(activity).isCancelled()) && (localList != null) && (localList.size() > 0))
    {
      InfoPersonalDetailActivity.setUserBO(activity, (UserBO)localList.get(0));
      // Only server results are written back; in local mode the UserBO was built from the stored
      // profile, so there is nothing new to save.
      if (!SysConfig.isDBdata())
      {
        new InfoPersonalDAO();
        // The stored profile is re-read and updated in place, so fields not set below keep their
        // stored values; it must exist, since its setters are called directly.
        InfoPersonalBO localInfoPersonalBO = InfoPersonalDAO.queryCurinfoPersonal();
        localInfoPersonalBO.setId(InfoPersonalDetailActivity.getUserBO(activity).getUserID());
        localInfoPersonalBO.setName(InfoPersonalDetailActivity.getUserBO(activity).getUserName());
        localInfoPersonalBO.setTelPhone(InfoPersonalDetailActivity.getUserBO(activity).getCellPhone());
        localInfoPersonalBO.setDistrictID(InfoPersonalDetailActivity.getUserBO(activity).getDistrictID());
        localInfoPersonalBO.setStreetID(InfoPersonalDetailActivity.getUserBO(activity).getStreetID());
        localInfoPersonalBO.setCommunityID(InfoPersonalDetailActivity.getUserBO(activity).getCommunityID());
        localInfoPersonalBO.setRanking(InfoPersonalDetailActivity.getUserBO(activity).getPos());
        localInfoPersonalBO.setMark(InfoPersonalDetailActivity.getUserBO(activity).getMark());
        localInfoPersonalBO.setCurMark(InfoPersonalDetailActivity.getUserBO(activity).getCurMark());
        // ExcMark is derived as total minus current, e.g. a mark of 120 and a current mark of 45
        // give 75.
        localInfoPersonalBO.setExcMark(InfoPersonalDetailActivity.getUserBO(activity).getMark() - InfoPersonalDetailActivity.getUserBO(activity).getCurMark());
        localInfoPersonalBO.setVolInfoStr(InfoPersonalDetailActivity.getUserBO(activity).getVolInfoStr());
        localInfoPersonalBO.setId(InfoPersonalDetailActivity.getUserBO(activity).getUserID());
        InfoPersonalDAO localInfoPersonalDAO2 = new InfoPersonalDAO();
        localInfoPersonalDAO2.saveInfoPerson(localInfoPersonalBO);
      }
    }
  }

  protected final void onPreExecute() {
    // Runs on the UI thread before the background work, which reads this profile's phone number.
    InfoPersonalDetailActivity localInfoPersonalDetailActivity = activity;
    new InfoPersonalDAO();
    InfoPersonalDetailActivity.setInfoPersonalBO(localInfoPersonalDetailActivity, InfoPersonalDAO.queryCurinfoPersonal());
  }
}
