/*
 * Download-failure listener that shows a short toast saying the attachment could not be
 * downloaded. The news detail activity is held only to serve as the toast's context.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask.OnDownloadFailListener;

/**
 * 下载指定文件失败后的回调函数（弹出信息框）对应的监听器。
 * 
 */
public final class DownloadFailToastListener implements OnDownloadFailListener 
{
	final NewsDetailActivity activity;
	
	public DownloadFailToastListener(NewsDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void doWhenDownloadFail() 
	{
		Toast.makeText(activity, "下载附件失败", Toast.LENGTH_SHORT).show();
	}
}
