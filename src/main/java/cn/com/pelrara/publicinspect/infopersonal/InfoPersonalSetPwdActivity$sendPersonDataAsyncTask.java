/*
 * Runs either a password reset or an SMS-code login off the UI thread for
 * InfoPersonalSetPwdActivity, chosen by type, which defaults to reset and is changed through
 * setType before execution. onPreExecute shows a progress dialog, doInBackground calls the
 * matching InfoPersonalDAO method with the person record, and onPostExecute interprets the result.
 * A reset returns a status string, while a login returns a UserBO that is copied into the locally
 * stored personal record before logging in. The result is acted on only while the activity's
 * sendPersonDataTask field is set and not cancelled.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.LoginDao;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;

// 发送个人资料
public class InfoPersonalSetPwdActivity$sendPersonDataAsyncTask extends AsyncTask<Object, Object, Object>
{
	private InfoPersonalBO personBO;
	private ProgressDialog progressDialog;
	final InfoPersonalSetPwdActivity activity;
	/**
	 * Any value other than kPageTypeResetPassword runs userLogin in the background, but
	 * onPostExecute handles a non-null result only for the two page-type constants.
	 */
	private int type = InfoPersonalSetPwdActivity.kPageTypeResetPassword;
	/**
	 * When false, success and not-found messages go to the log instead of a toast, but the
	 * unregistered-user toast in the login branch is shown regardless.
	 */
	private boolean showToast = true;

	public InfoPersonalSetPwdActivity$sendPersonDataAsyncTask(InfoPersonalSetPwdActivity activity)
	{
		this.activity = activity;
		// With this constructor, doInBackground returns null unless the record is given a
		// non-empty phone number before execution.
		personBO = new InfoPersonalBO();
	}

	public InfoPersonalSetPwdActivity$sendPersonDataAsyncTask(InfoPersonalSetPwdActivity activity, InfoPersonalBO personBO)
	{
		this.activity = activity;
		this.personBO = personBO;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public void setShowToast(boolean value){
		showToast = value;
	}

	@Override
	protected void onPreExecute()
	{
		//上传个人资料数据进度条
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在登录...");
		progressDialog.show(); 
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// A null record or an empty phone skips the server call, and the null result then shows
		// the failure message for the current type.
		if (personBO != null && !personBO.getTelPhone().equals(""))
		{
			if(type == InfoPersonalSetPwdActivity.kPageTypeResetPassword)
				return InfoPersonalDAO.setPwd(personBO);
			else
				return InfoPersonalDAO.userLogin(personBO);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		//提交个人资料数据结束
		progressDialog.dismiss();

		// onDestroy cancels this task and clears the field, so messages and saving are skipped
		// once the activity is gone.
		if(activity.sendPersonDataTask !=null &&!activity.sendPersonDataTask.isCancelled())
		{
			if (result != null)
			{
				if(type == InfoPersonalSetPwdActivity.kPageTypeResetPassword){
					// A reset result is compared as a string: "none" means the number is unknown
					// and "sucess", spelled as the DAO returns it, means the password changed. Any
					// other value shows nothing before the activity finishes.
					if (result != null && result.equals("none"))
					{
						if(showToast)
							Toast.makeText(activity, "该号码不存在", Toast.LENGTH_SHORT)
								.show();
						else
							Logger.info(InfoPersonalSetPwdActivity.TAG, "[sendPersonDataAsyncTask]" + "");
					}
					else if (result != null && result.equals("sucess"))
					{
						if(showToast)
							Toast.makeText(activity, "密码修改成功，请登录",
								Toast.LENGTH_SHORT).show();
						else
							Logger.info(InfoPersonalSetPwdActivity.TAG, "[sendPersonDataAsyncTask]" + "密码修改成功，请登录");
					}
				}
				else if(type == InfoPersonalSetPwdActivity.kPageTypeConfirmLogin){
					// In login mode the background step returned userLogin's value, so it is cast
					// to UserBO.
					UserBO userBO = (UserBO)result;
					// An empty or null password is treated as an unregistered user, and the early
					// return skips activity.finish(), so the screen stays open for another try.
					if(userBO.getPassword() == null || "".equals(userBO.getPassword())){
						Toast.makeText(activity, "该用户未注册", Toast.LENGTH_SHORT).show();
						return;
					}
					
					Intent updateIntent = new Intent();
					// 发送广播
					updateIntent.setAction(HomeActivity.LOGIN_SUCCESS);
					activity.sendBroadcast(updateIntent);
				
					//登录成功，则重新保存人员信息到本地
					InfoPersonalBO infoPersonalBO= new InfoPersonalDAO().queryCurinfoPersonal();
					infoPersonalBO.setName(userBO.getUserName());
					infoPersonalBO.setHumanName(userBO.getHumanname());
					infoPersonalBO.setTelPhone(userBO.getCellPhone());
					infoPersonalBO.setPassword(userBO.getPassword());
					infoPersonalBO.setDistrictID(userBO.getDistrictID());
					infoPersonalBO.setStreetID(userBO.getStreetID());
					infoPersonalBO.setCommunityID(userBO.getCommunityID());
					infoPersonalBO.setHeadImgPath(userBO.getHeadImgPath());
					infoPersonalBO.setAge(userBO.getAge());
					infoPersonalBO.setSex(userBO.getGender());	
					infoPersonalBO.setVolTypes(userBO.getVolTypes());
					infoPersonalBO.setVolInfoStr(userBO.getVolInfoStr());
					infoPersonalBO.setLevel(userBO.getLevel());
					infoPersonalBO.setNativeID(userBO.getNativeID());
					infoPersonalBO.setBirthday(userBO.getBirthday());
					infoPersonalBO.setPolitycalID(userBO.getPolitycalID());
					infoPersonalBO.setPostAddr(userBO.getPostAddr());
					infoPersonalBO.setPostCode(userBO.getPostCode());
					infoPersonalBO.setId(userBO.getUserID());
					infoPersonalBO.setUnitName(userBO.getUnitName());
					infoPersonalBO.setJobTypeID(TypeConvert.parseInt(userBO.getPosition(),-1));
					infoPersonalBO.setCertificateNo(userBO.getIdentifyID());
					infoPersonalBO.setEmail(userBO.getEmail());
					infoPersonalBO.setServiceItems(userBO.getServiceItems());
					infoPersonalBO.setServiceIntents(userBO.getServiceIntents());
					
					InfoPersonalDAO dao = new InfoPersonalDAO();
					dao.saveInfoPerson(infoPersonalBO);
					
					if(showToast)
							Toast.makeText(activity,
									"登录成功", Toast.LENGTH_SHORT).show();
						else
							Logger.info(InfoPersonalSetPwdActivity.TAG, "[sendPersonDataAsyncTask]" + "登录成功");
					
					//进行登录
					LoginDao.login(activity);
					// Runs after the record is saved, so LoginDao.login and the exit call see the
					// updated local record.
					PublicInspectApp.getInstance().exit(2);
				}
			}
			else
			{
				// A null result means either no request was made or the DAO returned nothing. The
				// message depends on type and is always logged as an error.
				String resultErrorInfo = "重设密码失败";
				if(type == InfoPersonalSetPwdActivity.kPageTypeConfirmLogin){
					resultErrorInfo = "该用户未注册";
				}
				if(showToast)
					Toast.makeText(activity,
							resultErrorInfo, Toast.LENGTH_SHORT).show();
				Logger.error(InfoPersonalSetPwdActivity.TAG, resultErrorInfo);
			}
		}
		// Reached for every outcome except the unregistered-user return, so the screen closes even
		// when the result was ignored.
		activity.finish();
	}
}
