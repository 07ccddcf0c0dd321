/*
 * Paging callbacks for the news list. LoadAction reads one page of news, from the local database
 * when SysConfig.isDBdata is set, otherwise from the service filtered by the activity's news type
 * id. DealLoadResult appends that page to the activity's news items and resets the adapter with
 * the full list. Each page is first handed to HomeNewsDAO.writeTimesCache so its counts are
 * cached.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.NewsListActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.StepLoadListView.StepLoadEvents;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 设置新闻数据加载事件的内部类。
 * 
 */
public final class NewsListLoadEvents implements StepLoadEvents 
{
	final NewsListActivity activity;
	
	public NewsListLoadEvents(NewsListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean DealLoadResult(Object oResult) 
	{
		if (oResult == null)			
			return false;

		Hashtable<String, Object> result = (Hashtable<String, Object>) oResult;
		ArrayList<HomeNewsBO> newsData = (ArrayList<HomeNewsBO>) result
				.get("result");

		// The counts are cached before the empty-page check, so an empty page is still passed to
		// writeTimesCache.
		HomeNewsDAO.writeTimesCache(newsData);
		try {
			if (newsData.size() <= 0)								
				return false;			
			
			if (newsData != null) 
			{
				for (int i = 0; i < newsData.size(); i++) 
					NewsListActivity.getNewsItems(activity).add(newsData.get(i));
			}
			NewsListActivity.getAdapter(activity).setListData(NewsListActivity.getNewsItems(activity));
		} 
		catch (Exception e) 
		{	
			Logger.error(NewsListActivity.getLogTag(activity), "[DealLoadResult]" + e.getMessage(), e);
		}
		
		return true;
	}

	@Override
	public Object LoadAction(int beginPos, int loadCount) 
	{
		Hashtable<String, Object> result = null;

		try
		{
			if (SysConfig.isDBdata()) 
			{
				new HomeNewsDAO();
				result = HomeNewsDAO.getLearNews(beginPos, loadCount);
			} 
			else 
			{
				// Same page arithmetic as the comment loader. For example, beginPos 20 with
				// loadCount 10 gives 21 / 10 + 1 = 3.
				int curPage = (beginPos + 1) / loadCount + 1;
				HomeNewsDAO newsDaoService = new HomeNewsDAO();
				result = newsDaoService.getNewsFromServivce(curPage, loadCount, NewsListActivity.getNewsTypeId(activity));
			}
		} 
		catch (Exception e) 
		{
			Logger.error(NewsListActivity.getLogTag(activity), "[LoadAction]" + e.getMessage(), e);
		}
		
		return result;
	}
}
