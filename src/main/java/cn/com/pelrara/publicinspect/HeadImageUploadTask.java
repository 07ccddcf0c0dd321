/*
 * Uploads the chosen head image for the current user's phone number in the background. After
 * closing the activity's upload dialog, it reports the outcome with a toast. doInBackground
 * reduces the CommonResult to a Boolean, and onPostExecute branches on it.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDetailActivity;
import cn.com.pelrara.publicinspect.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

public final class HeadImageUploadTask
  extends AsyncTask
{
  final InfoPersonalDetailActivity activity;
  
  public HeadImageUploadTask(InfoPersonalDetailActivity paramInfoPersonalDetailActivity)
  {
    super();
    activity = paramInfoPersonalDetailActivity;
  }
  
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    boolean bool = true;
    CommonResult localCommonResult = MultimediaDAO.uploadHeadImage(InfoPersonalDetailActivity.getHeadImagePath(activity), InfoPersonalDetailActivity.getInfoPersonalBO(activity).getTelPhone());
    // Success needs a non-null result with error code 0; a null result or any other code is
    // reported as failure.
    if (!((localCommonResult != null) && (localCommonResult.getErrorCode() == 0))) {
      bool = false;
    }
    return Boolean.valueOf(bool);
  }
  
  protected final void onPostExecute(Object paramObject)
  {
    if (((Boolean)paramObject).booleanValue())
    {
      InfoPersonalDetailActivity.getUploadDialog(activity).dismiss();
      // Duration 0 is Toast.LENGTH_SHORT; both branches close the dialog before showing their
      // toast.
      Toast.makeText(activity.getApplicationContext(), "上传头像成功！", 0).show();
    }
    else
    {
      InfoPersonalDetailActivity.getUploadDialog(activity).dismiss();
      Toast.makeText(activity.getApplicationContext(), "上传头像失败！", 0).show();
    }
  }
}
