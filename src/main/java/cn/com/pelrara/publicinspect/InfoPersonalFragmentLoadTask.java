/*
 * Loads the current user's profile for the personal fragment and fills in its credit figures and
 * login button. onPreExecute reads the stored profile into the fragment. Given a non-empty phone
 * number, doInBackground either asks the server through UserDAO or, when SysConfig.isDBdata() is
 * true, builds a single UserBO from the stored profile. onPostExecute shows current, total and
 * exchanged credit from the first user and, in server mode, saves a profile built from it. It then
 * labels the login button by whether a user was found.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.home.UserDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalFragment;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

public final class InfoPersonalFragmentLoadTask
        extends AsyncTask {
    final InfoPersonalFragment fragment;

    public InfoPersonalFragmentLoadTask(InfoPersonalFragment paramInfoPersonalFragment) {
        super();
        fragment = paramInfoPersonalFragment;
    }

    protected final Object doInBackground(Object[] paramArrayOfObject) {
        UserBO localUserBO;
        InfoPersonalBO localInfoPersonalBO;
        // An absent profile or empty phone number yields null, which onPostExecute shows as logged
        // out.
        if ((InfoPersonalFragment.getInfoPersonalBO(fragment) != null) && (InfoPersonalFragment.getInfoPersonalBO(fragment).getTelPhone() != null) && (!InfoPersonalFragment.getInfoPersonalBO(fragment).getTelPhone().equals(""))) {
            if (!SysConfig.isDBdata()) {
                UserDAO localUserDAO = new UserDAO();
                return localUserDAO.getUserListData(null, 0, 0, InfoPersonalFragment.getInfoPersonalBO(fragment).getTelPhone());
            } else {
                ArrayList localArrayList = new ArrayList();
                localUserBO = new UserBO();
                new InfoPersonalDAO();
                // Local mode reads the stored profile again instead of using the copy held by the
                // fragment.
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
                    // Age and gender are copied here, unlike the detail task's local branch; user
                    // id, head image path and VolInfoStr are not.
                    localUserBO.setAge(localInfoPersonalBO.getAge());
                    localUserBO.setGender(localInfoPersonalBO.getSex());
                    localArrayList.add(localUserBO);
                    return localArrayList;
                }
            }
        }
        // Also reached when local mode finds no stored profile.
        return null;
    }

    protected final void onPostExecute(Object paramObject) {
        List localList = (List)paramObject;
        // All UI updates, including showing the login button, happen only while the fragment still
        // holds an uncancelled load task.
        if ((InfoPersonalFragment.getLoadTask(fragment) != null) && (!InfoPersonalFragment.getLoadTask(fragment).isCancelled())) {
            if ((localList != null) && (localList.size() > 0)) {
                InfoPersonalFragment.setUserBO(fragment, (UserBO)localList.get(0));
                InfoPersonalFragment.getCurCreditText(fragment).setText("" + InfoPersonalFragment.getUserBO(fragment).getCurMark());
                InfoPersonalFragment.getSumCreditText(fragment).setText("" + InfoPersonalFragment.getUserBO(fragment).getMark());
                // Exchanged credit is total minus current, e.g. a total of 300 and a current mark
                // of 120 show 180.
                InfoPersonalFragment.getExchangedCreditText(fragment).setText("" + (InfoPersonalFragment.getUserBO(fragment).getMark() - InfoPersonalFragment.getUserBO(fragment).getCurMark()));
                if (!SysConfig.isDBdata()) {
                    // A new InfoPersonalBO is built rather than the stored one being updated, so
                    // the object passed to saveInfoPerson holds only the fields set below.
                    InfoPersonalBO localInfoPersonalBO = new InfoPersonalBO();
                    localInfoPersonalBO.setName(InfoPersonalFragment.getUserBO(fragment).getUserName());
                    localInfoPersonalBO.setTelPhone(InfoPersonalFragment.getUserBO(fragment).getCellPhone());
                    localInfoPersonalBO.setDistrictID(InfoPersonalFragment.getUserBO(fragment).getDistrictID());
                    localInfoPersonalBO.setStreetID(InfoPersonalFragment.getUserBO(fragment).getStreetID());
                    localInfoPersonalBO.setCommunityID(InfoPersonalFragment.getUserBO(fragment).getCommunityID());
                    localInfoPersonalBO.setRanking(InfoPersonalFragment.getUserBO(fragment).getPos());
                    localInfoPersonalBO.setMark(InfoPersonalFragment.getUserBO(fragment).getMark());
                    localInfoPersonalBO.setCurMark(InfoPersonalFragment.getUserBO(fragment).getCurMark());
                    // ExcMark uses the same total-minus-current rule as the exchanged credit text
                    // above.
                    localInfoPersonalBO.setExcMark(InfoPersonalFragment.getUserBO(fragment).getMark() - InfoPersonalFragment.getUserBO(fragment).getCurMark());
                    localInfoPersonalBO.setHeadImgPath(InfoPersonalFragment.getUserBO(fragment).getHeadImgPath());
                    localInfoPersonalBO.setAge(InfoPersonalFragment.getUserBO(fragment).getAge());
                    localInfoPersonalBO.setSex(InfoPersonalFragment.getUserBO(fragment).getGender());
                    localInfoPersonalBO.setVolInfoStr(InfoPersonalFragment.getUserBO(fragment).getVolInfoStr());
                    localInfoPersonalBO.setId(InfoPersonalFragment.getUserBO(fragment).getUserID());
                    InfoPersonalDAO localInfoPersonalDAO2 = new InfoPersonalDAO();
                    localInfoPersonalDAO2.saveInfoPerson(localInfoPersonalBO);
                }
                // A loaded user means someone is signed in, so the button offers to switch; with
                // no user it offers to log in.
                InfoPersonalFragment.getLoginButton(fragment).setText("切换");
            } else {
                InfoPersonalFragment.getLoginButton(fragment).setText("登录");
            }
            // The button becomes visible in both cases once a live load has finished.
            InfoPersonalFragment.getLoginButton(fragment).setVisibility(0);
        }
    }

    protected final void onPreExecute() {
        // Runs on the UI thread before the worker starts, so doInBackground sees the profile set
        // here.
        InfoPersonalFragment localInfoPersonalFragment = fragment;
        new InfoPersonalDAO();
        InfoPersonalFragment.setInfoPersonalBO(localInfoPersonalFragment, InfoPersonalDAO.queryCurinfoPersonal());
    }
}
