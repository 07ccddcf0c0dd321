/*
 * Success listener for a media download that opens the downloaded file. FileUtil.openFile builds
 * an intent for the stored path, and the news detail activity starts it. The path is fixed at
 * construction, so each listener opens exactly one file.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask.OnDownloadSuccessListener;
import cn.com.pelrara.publicinspect.util.FileUtil;

/**
 * 下载完成后回调事件（打开文件）对应的监听器对象。
 * 
 */
public final class OpenDownloadedFileListener implements OnDownloadSuccessListener 
{
	final NewsDetailActivity activity;
	final String filePath;
	
	public OpenDownloadedFileListener(NewsDetailActivity activity, String filePath)
	{
		this.activity = activity;
		this.filePath = filePath;
	}
	
	@Override
	public void doWhenDownloadSuccess() 
	{				
		Intent intent = FileUtil.openFile(filePath);
		activity.startActivity(intent);
	}
}
