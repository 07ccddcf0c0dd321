/*
 * Called through OnDownloadFailListener when a media download fails. All it does is show a short
 * toast on the share activity.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask.OnDownloadFailListener;
import cn.com.pelrara.publicinspect.share.ShareActivity;

public final class ShareDownloadFailListener implements OnDownloadFailListener
{
	final ShareActivity activity;
	
	public ShareDownloadFailListener(ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void doWhenDownloadFail()
	{
		Toast.makeText(activity, "下载多媒体失败", Toast.LENGTH_SHORT).show();
	}
}
