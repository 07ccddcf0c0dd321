/*
 * Asks the server for a verification code for the phone number typed into
 * InfoPersonalEditActivity, off the UI thread, behind a cancellable progress dialog. onPreExecute
 * shows the dialog and wires a cancel listener that reaches the context through the static
 * getContext accessor. doInBackground reads the activity's inputEdit and calls
 * InfoPersonalDAO.requestIdentify with the purpose "注册". onPostExecute dismisses the dialog, then
 * starts the activity's timeCount and toasts success, or toasts a retry prompt.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.InfoPersonalEditIdentifyCancelListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

import com.tencent.mm.sdk.platformtools.Log;

public class InfoPersonalEditActivity$requestIdentifyAsyncTask extends AsyncTask<Object, Object, CommonResult>
{
private ProgressDialog progressDialog;
final InfoPersonalEditActivity activity;
private Context context;

// Accessor used by the progress dialog's cancel listener.
public static Context getContext(InfoPersonalEditActivity$requestIdentifyAsyncTask task)
{
  return task.context;
}

public InfoPersonalEditActivity$requestIdentifyAsyncTask(InfoPersonalEditActivity activity, Context context)
{
  this.activity = activity;
  this.context = context;
}

protected void onPreExecute()
{
  this.progressDialog = ProgressDialog.show(activity, this.context.getText(R.string.title_wait).toString(), "正在发送...", true);
  // Cancelable, so the back key dismisses the dialog and runs
  // InfoPersonalEditIdentifyCancelListener.
  this.progressDialog.setCancelable(true);
  this.progressDialog.setOnCancelListener(new InfoPersonalEditIdentifyCancelListener(this));
  super.onPreExecute();
}

protected CommonResult doInBackground(Object[] params)
{
  return InfoPersonalDAO.requestIdentify(activity.inputEdit.getText().toString(), "注册");
}
protected void onPostExecute(CommonResult result) {
  try {
    if (progressDialog != null)
      progressDialog.dismiss();
  }
  catch (Exception e) {
    Log.w(InfoPersonalEditActivity.logTag, e.getMessage());
  }
  // Error code 0 counts as success; only then is the activity's countdown started. That countdown
  // was built in onCreate with 15000 ms total and 1000 ms ticks.
  if (result.getErrorCode() == 0) {
	activity.timeCount.start();
    Toast.makeText(context, "验证码发送成功", 0).show();
  } else{
    Toast.makeText(context, "验证码发送失败，请重新发送！", 0).show();
    
  }
  
  super.onPostExecute(result);
}
}
