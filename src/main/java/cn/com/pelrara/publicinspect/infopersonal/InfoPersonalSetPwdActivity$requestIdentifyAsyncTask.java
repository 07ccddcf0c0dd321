package cn.com.pelrara.publicinspect.infopersonal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.RequestIdentifyCancelListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

import com.tencent.mm.sdk.platformtools.Log;

public class InfoPersonalSetPwdActivity$requestIdentifyAsyncTask extends AsyncTask<Object, Object, CommonResult>
{
	private Context context;
	private ProgressDialog progressDialog;
	final InfoPersonalSetPwdActivity activity;

	public static Context getContext(InfoPersonalSetPwdActivity$requestIdentifyAsyncTask task){
		return task.context;
	}
	
	public InfoPersonalSetPwdActivity$requestIdentifyAsyncTask(InfoPersonalSetPwdActivity activity,Context con)
	{
		this.activity = activity;
		context = con;
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog = ProgressDialog.show(activity, context
				.getText(R.string.title_wait).toString(), "正在发送...", true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new RequestIdentifyCancelListener(this));
		super.onPreExecute();
	}

	@Override
	protected CommonResult doInBackground(Object... params)
	{
		String content = "注册";
		if(activity.pageType != InfoPersonalSetPwdActivity.kPageTypeResetPassword)
			content = "登录";
		return InfoPersonalDAO.requestIdentify(activity.phoneEdit.getText().toString(),content);
	}

	@Override
	protected void onPostExecute(CommonResult res)
	{
		try
		{
			if (progressDialog != null)
				progressDialog.dismiss();
		}
		catch (Exception e)
		{
			Log.w(InfoPersonalSetPwdActivity.TAG, e.getMessage());
		}
		
		if (res.getErrorCode() == 0)
		{
			//验证码发送成功，则启用倒计时
			activity.countDown.start();
			Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(context, "验证码发送失败，请重新发送！", Toast.LENGTH_SHORT)
					.show();
		}
		super.onPostExecute(res);
	}
}
