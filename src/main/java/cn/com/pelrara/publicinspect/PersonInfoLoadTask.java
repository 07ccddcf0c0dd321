/*
 * Background loader for the points shown on PersonInfoActivity. onPreExecute loads the stored
 * personal record into the activity. doInBackground fetches the user by phone number from the
 * server, or in local mode copies name, phone, ranking and both point totals from storage.
 * onPostExecute shows current, total and exchanged points and, in server mode, saves the fetched
 * values.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.home.UserDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.PersonInfoActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

public final class PersonInfoLoadTask extends AsyncTask<Object, Object, Object> {
	final PersonInfoActivity activity;

	public PersonInfoLoadTask(PersonInfoActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		List<UserBO> users = null;
		// Without a phone number there is nothing to look up, so null is returned and
		// onPostExecute changes nothing.
		if (activity.personalInfo == null
				|| activity.personalInfo.getTelPhone() == null
				|| activity.personalInfo.getTelPhone().equals(""))
			return users;
		if (!SysConfig.isDBdata()) {
			users = new UserDAO().getUserListData(null, 0, 0,
					activity.personalInfo.getTelPhone());
		} else {
			users = new ArrayList<UserBO>();
			UserBO user = new UserBO();
			InfoPersonalDAO dataAccess = new InfoPersonalDAO();
			InfoPersonalBO curPerson = InfoPersonalDAO.queryCurinfoPersonal();
			if (curPerson != null) {
				user.setUserName(curPerson.getName());
				user.setCellPhone(curPerson.getTelPhone());
				user.setPos(curPerson.getRanking());
				user.setMark(curPerson.getMark());
				user.setCurMark(curPerson.getCurMark());
				users.add(user);
			}
		}
		return users;
	}
	protected void onPostExecute(Object returnObject) {
		List<UserBO> users = (List<UserBO>) returnObject;
		// The screen is updated only if the activity's loadTask is set and not cancelled.
		if (activity.loadTask != null && !activity.loadTask.isCancelled()) {
			if (users != null && users.size() > 0) {
				activity.user = users.get(0);
				activity.curCreditText.setText("" + activity.user.getCurMark());
				activity.sumCreditText.setText("" + activity.user.getMark());
				// Exchanged points are total minus current; for example, 120 and 80 show 40. The
				// empty-string prefix turns each number into text for setText.
				activity.exchangedCreditText.setText(""
						+ (activity.user.getMark() - activity.user.getCurMark()));
				if(!SysConfig.isDBdata()){
					// Server mode saves a new object holding only these fields rather than
					// updating the stored record.
					InfoPersonalBO personBO = new InfoPersonalBO();
					personBO.setName(activity.user.getUserName());
					personBO.setTelPhone(activity.user.getCellPhone());
					personBO.setRanking(activity.user.getPos());
					personBO.setMark(activity.user.getMark());
					personBO.setCurMark(activity.user.getCurMark());
					personBO.setExcMark(activity.user.getMark()-activity.user.getCurMark());
					personBO.setVolInfoStr(activity.user.getVolInfoStr());
					InfoPersonalDAO personalDate = new InfoPersonalDAO();
					personalDate.saveInfoPerson(personBO);
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		InfoPersonalDAO personDate = new InfoPersonalDAO();
		activity.personalInfo = InfoPersonalDAO.queryCurinfoPersonal();
	}

}
