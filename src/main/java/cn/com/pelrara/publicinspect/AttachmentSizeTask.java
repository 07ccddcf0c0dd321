/*
 * Works out an attachment's size in the background and shows it next to the file name on the news
 * detail screen. doInBackground calls fetchFileSize. If the local file at filePath exists, its
 * length is used; otherwise the size is asked of the server. onPostExecute runs on the UI thread
 * and writes the label through NewsDetailActivity.getAttachView. Any exception while sizing is
 * logged or printed and leaves the size null, so the label then shows only the name.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 获取附件大小的异步任务。
 * 
 */
public final class AttachmentSizeTask extends AsyncTask 
{									
	final NewsDetailActivity activity;
	
	public AttachmentSizeTask(NewsDetailActivity activity, String filePath, String url, String fileName)
	{
		super();
		this.activity = activity;
		this.filePath = filePath;
		this.url = url;
		this.fileName = fileName;
	}
	
	@Override
	protected Object doInBackground(Object... params) 
	{									
		Long filesize = fetchFileSize(); 
		return filesize;
	}
	
	private String filePath;
	private String url;
	private String fileName;
	
	/**
	 * Returns null at once when both url and filePath are null. A url without an http or https
	 * scheme is treated as relative: it passes through dealUrlStr and is appended to
	 * SysConfig.getServerURL() after a "/".
	 */
	private Long fetchFileSize()
	{
		if (url == null && filePath == null)
			return null;

		Long fileSize = null;

		try 
		{
			File f = new File(filePath);
			if (f.exists()) 
				fileSize = Long.valueOf(f.length());
			else 
			{
				// 获取远程文件的长度。
				HttpTransByBreakPoint httpTransByBreak = new HttpTransByBreakPoint();
				URL u = null;

				if(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))
				{
				u = new URL(httpTransByBreak.dealUrlStr(url));
				}
				else
				{
					u = new URL(SysConfig.getServerURL()+"/"+ httpTransByBreak.dealUrlStr(url));
				}
				
				fileSize = httpTransByBreak.getRemoteSize(u);
			}
		} 
		catch (MalformedURLException e) 
		{
			Logger.error(NewsDetailActivity.getLogTag(), "获取文件大小时发生异常，", e);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return fileSize;
	}
	
	protected void onPostExecute(Object result) 
	{
		Long fSize = (Long)result;
		// A null or zero size falls back to the bare name. Otherwise the byte count is divided by
		// 1024, so 2048 bytes is shown as "(2.0k)".
		if(fSize == null || !(fSize instanceof Long) || fSize.longValue() == 0)
		{
			NewsDetailActivity.getAttachView(activity).setText("附件：" + fileName);
		}
		else
		{		
			double size = fSize / 1024;
		    NewsDetailActivity.getAttachView(activity).setText("附件：" + fileName + "(" + size +"k)");
		}
	}
}
