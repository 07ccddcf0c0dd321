/*
 * Background loader that fills the personal-info screen with the current user. onPreExecute reads
 * the stored personal record into the activity on the UI thread. doInBackground uses that record's
 * phone number to fetch users from the server through UserDAO, or, when SysConfig reports local
 * data, copies the stored record into one UserBO. onPostExecute shows the first user and, in
 * server mode, writes the fetched fields back to storage. The task and the activity share
 * personalInfo, user and userTask.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.home.UserDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.msg.MsgManager;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

public final class InfoPersonLoadTask extends AsyncTask<Object, Object, Object>{
	final InfoPersonActivity activity;
	
	public InfoPersonLoadTask(InfoPersonActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object... params) {
		List<UserBO> users = null;
		// Without a phone number there is no lookup key, so null is returned and onPostExecute
		// leaves the screen unchanged.
		if(activity.personalInfo==null||activity.personalInfo.getTelPhone()==null||activity.personalInfo.getTelPhone().equals(""))
			return users;
		if(!SysConfig.isDBdata()){
			// Server mode looks the user up by the stored phone number.
			users = new UserDAO().getUserListData(null, 0, 0, activity.personalInfo.getTelPhone());		
		}
		else{
			// Local mode builds a one-element list from the stored record, or an empty list when
			// no record is stored.
			users = new ArrayList<UserBO>();
			UserBO user = new UserBO();
			InfoPersonalBO curPerson = InfoPersonalDAO.queryCurinfoPersonal();
			if(curPerson!=null){
				user.setUserName(curPerson.getName());
				user.setCellPhone(curPerson.getTelPhone());
				user.setDistrictID(curPerson.getDistrictID());
				user.setStreetID(curPerson.getStreetID());
				user.setCommunityID(curPerson.getCommunityID());
				user.setPos(curPerson.getRanking());
				user.setMark(curPerson.getMark());
				user.setCurMark(curPerson.getCurMark());
				user.setAge(curPerson.getAge());
				user.setGender(curPerson.getSex());
				user.setLevel(curPerson.getLevel());
				
				users.add(user);
			}
		}
		return users;
	}
	
	protected void onPostExecute(Object returnObject) {
		List<UserBO> users = (List<UserBO>) returnObject;
		// Results are applied only while the activity's userTask is set and not cancelled.
		if (activity.userTask != null && !activity.userTask.isCancelled()) {
			if (users != null && users.size() > 0) {
				MsgManager mng = MsgManager.getInstance();
				// The unread-message count is requested only when a user was found.
				mng.getMsgUnreadCount(activity);
				
				activity.user = users.get(0);
				InfoPersonActivity.getNameText(activity).setText(activity.user.getUserName());
				InfoPersonActivity.getPhoneText(activity).setText(activity.user.getCellPhone());
				InfoPersonActivity.getRatingView(activity).setRating(activity.user.getLevel());
				// Local mode skips the write-back because the shown data already came from
				// storage.
				if(!SysConfig.isDBdata()){
					InfoPersonalDAO mDataAccess = new InfoPersonalDAO();
					InfoPersonalBO tempPersonBO = InfoPersonalDAO.queryCurinfoPersonal();
					tempPersonBO.setName(activity.user.getUserName());
					tempPersonBO.setTelPhone(activity.user.getCellPhone());
					tempPersonBO.setDistrictID(activity.user.getDistrictID());
					tempPersonBO.setStreetID(activity.user.getStreetID());
					tempPersonBO.setCommunityID(activity.user.getCommunityID());
					tempPersonBO.setRanking(activity.user.getPos());
					tempPersonBO.setMark(activity.user.getMark());
					tempPersonBO.setCurMark(activity.user.getCurMark());
					// Exchanged points are total minus current; for example, mark 120 and curMark
					// 80 store 40.
					tempPersonBO.setExcMark(activity.user.getMark()-activity.user.getCurMark());
					tempPersonBO.setHeadImgPath(activity.user.getHeadImgPath());
					
					tempPersonBO.setAge(activity.user.getAge());
					tempPersonBO.setSex(activity.user.getGender());
					tempPersonBO.setVolInfoStr(activity.user.getVolInfoStr());
					
					tempPersonBO.setId(activity.user.getUserID());
					// 签到/等级/连续签到天数/是否签到标记
					tempPersonBO.setLevel(activity.user.getLevel());
					tempPersonBO.setContinueDate(activity.user.getContinueDate());
					tempPersonBO.setIsSigned(activity.user.getIsSigned());
					
					InfoPersonalDAO personalDate = new InfoPersonalDAO();
					personalDate.saveInfoPerson(tempPersonBO);
					// The activity's copy is replaced by the saved object, so later reads see the
					// refreshed fields.
					activity.personalInfo = tempPersonBO;
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		activity.personalInfo = InfoPersonalDAO.queryCurinfoPersonal();
	}
	
	
}
