/*
 * Uploads the avatar image at the activity's head image path through MultimediaDAO, then updates
 * the screen. doInBackground stores the server path into personalInfo on success and returns a
 * Boolean. onPostExecute closes the activity's progressDialog in both cases and shows a toast. On
 * success it also drops Picasso's cached copy of the server URL before reloading that URL into the
 * avatar view.
 */
package cn.com.pelrara.publicinspect;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

import com.squareup.picasso.Picasso;

public final class UploadHeadTask
extends AsyncTask<Object, Object, Object>
{

	final InfoPersonActivity activity;

	public UploadHeadTask(InfoPersonActivity activity)
	{
		this.activity = activity;
	}

	protected Object doInBackground(Object params[])
	{
		CommonResult commonResult = MultimediaDAO.uploadHead(InfoPersonActivity.getHeadImagePath(activity));
		// Success means a non-null result with error code 0; anything else counts as failure.
		// On success the result holds the head image's path on the server.
		if (commonResult != null && commonResult.getErrorCode() == 0)
			activity.personalInfo.setHeadImgPath(commonResult.getResultStr());
		return Boolean.valueOf(commonResult != null && commonResult.getErrorCode() == 0);
	}

	protected void onPostExecute(Object obj)
	{
		boolean flag = ((Boolean)obj).booleanValue();
		if(flag)
		{
			activity.progressDialog.dismiss();
			Toast.makeText(activity.getApplicationContext(), "\u4E0A\u4F20\u5934\u50CF\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
			// Invalidating first makes Picasso fetch the new image instead of reusing the cached
			// one for the same URL.
			Picasso.with(activity.getApplicationContext()).invalidate(Uri.parse(activity.personalInfo.getHeadImgServerUrl()));
			// The image is resized to 0x190 by 0x190 pixels, and a load error shows the platform
			// report-image icon.
			Picasso.with(activity).load(activity.personalInfo.getHeadImgServerUrl()).resize(0x190, 0x190).error(android.R.drawable.ic_menu_report_image).into(InfoPersonActivity.getAvatarImage(activity));
		} else
		{
			activity.progressDialog.dismiss();
			Toast.makeText(activity.getApplicationContext(), "\u4E0A\u4F20\u5934\u50CF\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
		}
	}
}
