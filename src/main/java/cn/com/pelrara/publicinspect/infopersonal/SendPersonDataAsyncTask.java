/*
 * Saves a personal-info record locally and sends it to the server off the UI thread, then reports
 * the outcome as a toast or a log line. doInBackground acts only when the record has a non-empty
 * name and phone: it stores the record through InfoPersonalDAO.saveInfoPerson and returns the
 * result of setNewUserToServer. onPostExecute caches the name and phone in shared preferences for
 * any non-null result, and picks its message from that result and from the type. setType and
 * setShowToast take effect only if called before execute.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

/**
 *  发送个人信息的异步类
 * 
 */
public class SendPersonDataAsyncTask extends AsyncTask<Object, Object, Object>
{
	private static String TAG = "cn.com.pelrara.publicinspect.infopersonal.SendPersonDataAsyncTask";

	private InfoPersonalBO info;
	private Activity activity;
	/**
	 * 0 means register; any other value is treated as modify in onPostExecute.
	 */
	private int type = 0;
	private boolean isShowToast = true;

	public SendPersonDataAsyncTask(Activity activity)
	{
		this.activity = activity;
		// The fresh InfoPersonalBO's name and phone decide in doInBackground whether anything is
		// saved or sent.
		info = new InfoPersonalBO();
	}

	public SendPersonDataAsyncTask(Activity activity, InfoPersonalBO info)
	{
		this.activity = activity;
		this.info = info;
	}

	/**
	 * 0:注册 1:修改
	 * @param type
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	public void setShowToast(boolean bool)
	{
		this.isShowToast = bool;
	}

	protected Object doInBackground(Object... arg0)
	{
		if (info != null && !info.getName().equals("") && !info.getTelPhone().equals(""))
		{
			InfoPersonalDAO conn = new InfoPersonalDAO();
			conn.saveInfoPerson(info);
			// A null return is treated as failure in onPostExecute.
			return InfoPersonalDAO.setNewUserToServer(info);
		}
		else
		{
			return null;
		}
	}

	protected void onPostExecute(Object result)
	{
		if (result != null)
		{
			SharedPrefTool.setValue("SP_USER_INFO", "USER_INFO_NAME", info.getName());
			SharedPrefTool.setValue("SP_USER_INFO", "USER_INFO_PHONE", info.getTelPhone());
		}
		// "already" with type 0 reports that the phone is already registered; with any other type
		// it reports a successful change.
		if (result != null && result.equals("already"))
		{
			if (type == 0)
			{
				if (this.isShowToast)
					Toast.makeText(activity, "该手机号已经注册了", Toast.LENGTH_SHORT).show();
				else
					Logger.info(TAG, "[sendPersonDataAsyncTask]" + "该手机号已经注册了");
			}
			else
			{
				if (this.isShowToast)
					Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				else
					Logger.info(TAG, "[sendPersonDataAsyncTask]" + "修改成功");
			}
		}
		else if (result != null)
		{
			// Any other non-null result counts as success: registration for type 0, a change
			// otherwise.
			if (type == 0)
			{
				if (this.isShowToast)
					Toast.makeText(activity, "该手机号注册成功", Toast.LENGTH_SHORT).show();
				else
					Logger.info(TAG, "[sendPersonDataAsyncTask]" + "该手机号注册成功");
			}
			else
			{
				if (this.isShowToast)
					Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				else
					Logger.info(TAG, "[sendPersonDataAsyncTask]" + "修改成功");
			}
		}
		else
		{
			// On failure the toast depends on isShowToast, but the error is logged in every case.
			if (this.isShowToast)
				Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
			Logger.error(TAG, "创建新用户失败");
		}

	}

}
