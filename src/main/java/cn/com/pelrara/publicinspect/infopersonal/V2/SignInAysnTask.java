/*
 * Sends a sign-in request for one phone number on a background thread and shows the outcome as a
 * toast. The number comes from the caller, or from the current locally stored personal record when
 * the activity-only or activity-and-callback constructor is used. A progress dialog opens before
 * the request and closes on completion or cancellation. An optional IDone callback, set by
 * constructor or by setIDone, runs after the toast.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

public class SignInAysnTask extends AsyncTask<Void, Void, CommonResult> {
	
	private Activity activity;
	private String telPhone;
	private IDone callback;
	private XProgressDialog progressDialog;
	public SignInAysnTask(Activity activity, IDone callBack)
	{
		this(activity);
		this.callback = callBack;
	}
	public SignInAysnTask(Activity activity)
	{
		this.activity = activity;
		// The number is read once, at construction, so a later change to the stored record does
		// not affect this task.
		InfoPersonalBO bo = InfoPersonalDAO.queryCurinfoPersonal();
		if (null == bo)
			this.telPhone = null;
		else
			this.telPhone = bo.getTelPhone();
		
	}
	public SignInAysnTask(Activity activity, String telphone)
	{
		this.activity = activity;
		this.telPhone = telphone;
	}
	public void setIDone(IDone callBack)
	{
		this.callback = callBack;
	}
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new XProgressDialog(activity, R.style.xprogressdialog);
		progressDialog.setMessage("正在签到，请稍后...");
		if (null != progressDialog)
		{
			progressDialog.show();
		}
		
	}
	@Override
	protected CommonResult doInBackground(Void... params)
	{
		CommonResult result;
		if (null == this.telPhone)
		{
			// With no number the server is never called; the -1 error code carries the login
			// prompt to onPostExecute as the message to show.
			result = new CommonResult(-1, "手机号码为空，请登录~", "");
		}
		else
			result = InfoPersonalDAO.signIn(telPhone);
		
		return result;
	}

	@Override
	protected void onPostExecute(CommonResult result)
	{
		super.onPostExecute(result);
		if (null != progressDialog)
			progressDialog.cancel();

		// This default is used only when the result is null; a non-zero error code shows the
		// server's description instead.
		String strMessage = "签到失败";
		if (null != result)
		{
			if (null != result)
			{
				if (0 == result.getErrorCode())
				{
					strMessage = "签到成功";
				}
				else
				{
					strMessage = result.getErrorDesc();
				}
			}
		}
		// The toast is skipped when the activity is missing or closing, but the callback below
		// still runs.
		if (null != activity && !activity.isFinishing())
		{
			// 提示
			Toast.makeText(activity, strMessage, Toast.LENGTH_SHORT).show();
		}
		if (null != callback)
		{
			callback.doCallBack();
		}
				
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		if (null != progressDialog)
			progressDialog.cancel();
	}
	
}
