/*
 * Background thread that copies the read and like counts of each news item into the shared
 * HomeNewsDAO times cache, keyed by news id. An existing pair for an id is updated and put back;
 * otherwise a new pair is created and stored. Null entries are skipped, and a null list ends the
 * thread at once. Any exception stops the loop and is logged without its stack trace.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.NewsTimesPair;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.Iterator;
import java.util.List;

/**
 * 缓存新闻浏览次数和点赞次数的线程。
 * 
 */
public final class NewsTimesCacheThread extends Thread 
{
	final List newsList;
	
	public NewsTimesCacheThread(String name, List newsList)
	{
		super(name);
		this.newsList = newsList;
	}
	
	public final void run()
	{
		if (newsList == null)
			return;
		
		try 
		{
			Iterator iter = newsList.iterator();
			HomeNewsBO news;
	
			while (iter.hasNext()) 
			{
				news = (HomeNewsBO) iter.next();
				if (news == null)
					continue;
				
				int newsId = news.getNewsId();
				NewsTimesPair pair = (NewsTimesPair) HomeNewsDAO.getNewsTimesCache().get(newsId);
				if (pair == null)
					pair = new NewsTimesPair();
				NewsTimesPair.assignScanTimes(pair, news.getReadCount());
				NewsTimesPair.assignZanTimes(pair, news.getGoodCount());
				HomeNewsDAO.getNewsTimesCache().put(newsId, pair);
			}
		}
		catch (Exception e) 
		{
			Logger.error(HomeNewsDAO.getLogTag(), "缓存新闻次数失败");
		}
	}
}
