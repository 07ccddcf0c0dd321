/*
 * After a media download succeeds, decodes the file at the first path in the share object's
 * picture list and shows it in the share activity's image view.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask.OnDownloadSuccessListener;
import cn.com.pelrara.publicinspect.share.ShareActivity;

public final class ShareDownloadSuccessListener implements OnDownloadSuccessListener
{
	final ShareActivity activity;
	
	public ShareDownloadSuccessListener(ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void doWhenDownloadSuccess()
	{
		// Expects a non-empty picture list whose first entry is a file path. decodeFile returns
		// null for a file it cannot decode, which clears the image.
		Bitmap bitmap = BitmapFactory.decodeFile((String) activity.shareBO.getPicList().get(0));
		ShareActivity.getPicView(activity).setImageBitmap(bitmap);
	}
}
