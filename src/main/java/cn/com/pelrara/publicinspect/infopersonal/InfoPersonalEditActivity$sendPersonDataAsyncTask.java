/*
 * Sends a filled InfoPersonalBO to the server in the background and, on success, saves it locally,
 * broadcasts a login and closes the activity. Callers build the task with the profile, call
 * setType (0 registration; 1, 2 and 3 for name, age and sex edits) and execute it. doInBackground
 * skips the server and returns null when the phone number is empty. onPostExecute tells three
 * outcomes apart: "already" means the phone is taken, any other non-null result is success, and
 * null is failure.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.LoginDao;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

public class InfoPersonalEditActivity$sendPersonDataAsyncTask extends AsyncTask<Object, Object, Object>
{
private ProgressDialog progressDialog;
final InfoPersonalEditActivity activity;
private InfoPersonalBO personData;
private int type = 0;
private boolean showToast = true;

public InfoPersonalEditActivity$sendPersonDataAsyncTask(InfoPersonalEditActivity activity){
  this.activity = activity;
  personData = new InfoPersonalBO();
}

public InfoPersonalEditActivity$sendPersonDataAsyncTask(InfoPersonalEditActivity activity, InfoPersonalBO personData){
  this.activity = activity;
  this.personData = personData;
}

public void setType(int type)
{
  this.type = type;
}

public void setShowToast(boolean showToast) {
  this.showToast = showToast;
}

protected void onPreExecute()
{
  progressDialog = new ProgressDialog(activity);
  progressDialog.setMessage("正在注册...");
  progressDialog.show();
}

protected Object doInBackground(Object[] params) {
  // Without a phone number nothing is sent and null is returned, which onPostExecute treats as
  // failure.
  if (((personData != null) && (!personData.getTelPhone().equals(""))))
  {
    SharedPrefTool.getValue("SP_USER_INFO", "USER_INFO_PHONE", "");
    // 0 when registering by phone, 1 when editing the profile
    int phone = activity.infoType.equalsIgnoreCase( "USER_INFO_PHONE") ? 0 : 1;
    return InfoPersonalDAO.setNewUserToServer(personData, phone);
  }
  return null;
}

protected void onPostExecute(Object obj)
{
  progressDialog.dismiss();

  // onDestroy cancels and nulls activity.sendTask, so a result arriving after that is dropped once
  // the dialog is closed. The check tests the most recently started task, not necessarily this
  // one.
  if ((activity.sendTask == null) || (activity.sendTask.isCancelled())) {
    return;
  }
  if ((obj != null) && (obj.equals("already")))
  {
    Toast.makeText(activity, "该手机号已注册", 0).show();
  }
  else if (obj != null)
  {
    SharedPrefTool.setValue("SP_USER_INFO", activity.infoType, activity.inputValue);

    String str = "修改成功！";
    // Only type 0 gets the registration wording; every other type reports the generic modified
    // message.
    if (type == 0)
      str = "该手机号注册成功！";
    if (showToast)
      Toast.makeText(activity, str, 0).show();
    else {
      Logger.info(InfoPersonalEditActivity.logTag, "[sendPersonDataAsyncTask]" + str);
    }

    InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
    infoPersonalDAO.saveInfoPerson(personData);

    // Broadcasts HomeActivity.LOGIN_SUCCESS and calls LoginDao.login before finishing, so
    // listeners hear of the login while this activity still exists.
    Intent intent = new Intent();
    intent.setAction(HomeActivity.LOGIN_SUCCESS);
    activity.sendBroadcast(intent);
    LoginDao.login(activity);

    activity.finish();
  }
  else
  {
    if (showToast)
    {
      String str = type == 0 ? "该手机号注册失败！" :  "修改失败！";
      Toast.makeText(activity, str, 0).show();
    }
    Logger.error(InfoPersonalEditActivity.logTag, "创建新用户失败");
  }
}
}
