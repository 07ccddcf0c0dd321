/*
 * Uploads one personal-information record to the server on a background thread, with a progress
 * dialog shown while it runs. Afterwards it reports the outcome and closes the calling activity.
 * Call setType and setShowToast before execute; they only change the wording and whether a toast
 * or a log line is used. When the server result is non-null, the same record is also saved locally
 * through InfoPersonalDAO.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

/**
 * 发送个人信息到服务器，注册或者修改
 */
public class MySendPersonDataAsyncTask extends AsyncTask<Object, Object, Object>
{
	/**
	 * Prefix for the log lines written when toasts are turned off or the upload fails.
	 */
	private String logTag = "[MySendPersonDataAsyncTask]";
	// 0表示新建，1表示编辑
	private int type = 0;
	private boolean showToast = true;
	private Activity activity;
	private InfoPersonalBO bo;
	private XProgressDialog progressDialog;

	public MySendPersonDataAsyncTask(Activity activity)
	{
		bo = new InfoPersonalBO();
		this.activity = activity;
	}

	public MySendPersonDataAsyncTask(Activity activity, InfoPersonalBO bo)
	{
		this.activity = activity;
		this.bo = bo;
	}

	/**
	 * 设置信息修改类型，注册或者修改
	 * @param type
	 * 0表示新建，1表示编辑
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * 是否显示Toast提醒
	 * @param showToast
	 */
	public void setShowToast(boolean showToast)
	{
		this.showToast = showToast;
	}

	@Override
	protected void onPreExecute()
	{
		//弹窗，请求中...
		progressDialog = new XProgressDialog(activity, R.style.xprogressdialog);
        progressDialog.setMessage("正在请求...");
        progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// A blank phone number skips the upload and returns null, which onPostExecute handles the
		// same way as a failed request.
		if (null != bo && !bo.getTelPhone().equals(""))
		{
			return InfoPersonalDAO.setNewUserToServer(bo);
		}
		else
		{
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result)
	{
		progressDialog.dismiss();
		// A cancelled task shows nothing, saves nothing and leaves the activity open; the dialog
		// is still dismissed just above.
		if (!this.isCancelled())
		{
			if (null != result) {
				String strMessage;
				// Any type other than 0 uses the edit wording, so type 1 gives the save-success
				// message.
				if (0 == type) {
					strMessage = "注册完成";
				} else {
					strMessage = "保存成功";
				}
				if (showToast==true){
					Toast.makeText(activity, strMessage, Toast.LENGTH_SHORT).show();
				}
				else
					Logger.info(logTag, logTag+strMessage);
				
				// 把信息存储在本地
				InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
				// Local saving happens only after a non-null server result, so a failed upload
				// writes nothing locally here.
				infoPersonalDAO.saveInfoPerson(bo);
			} else
			{
				if (showToast==true){
					String strMessage;
					if (0 == type) {
						strMessage = "注册失败";
					} else {
						strMessage = "修改失败";
					}
					Toast.makeText(activity, strMessage, Toast.LENGTH_SHORT).show();
				}
				Logger.error(logTag, "创建新用户失败");
			}
			// This runs after both success and failure, so the calling screen closes once any
			// non-cancelled request finishes.
			activity.finish();
		}
	}
	

}
