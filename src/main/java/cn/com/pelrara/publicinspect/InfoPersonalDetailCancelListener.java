/*
 * Cancel listener for InfoPersonalDetailActivity. When its dialog is cancelled, it stops the
 * activity's upload task if one exists and has not finished.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDetailActivity;

public final class InfoPersonalDetailCancelListener implements DialogInterface.OnCancelListener
{
  final InfoPersonalDetailActivity activity;
  
  public InfoPersonalDetailCancelListener(InfoPersonalDetailActivity paramInfoPersonalDetailActivity)
  {
    activity = paramInfoPersonalDetailActivity;
  }
  
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    if ((InfoPersonalDetailActivity.getUploadTask(activity) != null) && (InfoPersonalDetailActivity.getUploadTask(activity).getStatus() != AsyncTask.Status.FINISHED)) {
      // Passing true allows the worker thread to be interrupted; a cancelled AsyncTask gets
      // onCancelled instead of onPostExecute, so the upload task's own dismissal and toast do not
      // run.
      InfoPersonalDetailActivity.getUploadTask(activity).cancel(true);
    }
  }
}
