/*
 * When the identify request dialog is cancelled, this cancels the request task if it is neither
 * already cancelled nor finished, and shows a short toast saying sending was cancelled.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalEditActivity$requestIdentifyAsyncTask;

public final class InfoPersonalEditIdentifyCancelListener implements DialogInterface.OnCancelListener
{
  final InfoPersonalEditActivity$requestIdentifyAsyncTask task;
  
  public InfoPersonalEditIdentifyCancelListener(InfoPersonalEditActivity$requestIdentifyAsyncTask paramrequestIdentifyAsyncTask)
  {
    task = paramrequestIdentifyAsyncTask;
  }
  
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    if ((!task.isCancelled()) && (task.getStatus() != AsyncTask.Status.FINISHED))
    {
      // Checking both conditions first keeps the toast from appearing when there is nothing left
      // to cancel.
      task.cancel(true);
      Toast.makeText(InfoPersonalEditActivity$requestIdentifyAsyncTask.getContext(task), "已取消发送", 0).show();
    }
  }
}
