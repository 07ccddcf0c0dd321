/*
 * Paging callbacks that a step-loading list calls to fetch more comments for the news in
 * NewsDetailActivity. LoadAction reads one page and returns the raw result table. When
 * SysConfig.isDBdata is set, the page comes from the local database; otherwise it comes from the
 * service for the activity's news id. DealLoadResult takes that table, appends its "result" list
 * to the activity's comment list, and passes the whole list back to the comment adapter.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.NewsCommDAO;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll.StepLoadEvents;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 新闻回复数据加载事件处理函数相关的类。
 * 
 */
public final class NewsCommentLoadEvents implements StepLoadEvents 
{
	final NewsDetailActivity activity;
	
	public NewsCommentLoadEvents(NewsDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public Object LoadAction(int beginPos, int loadCount) 
	{
		Hashtable<String, Object> result = null;
		
		try
		{
			if(SysConfig.isDBdata())
			{
			    new NewsCommDAO();
			    result=NewsCommDAO.getCommsFromDB(beginPos,loadCount);
			}
			else
			{
				 // Converts the zero-based start position into a one-based page number. For
				 // example, beginPos 10 with loadCount 10 gives (11 / 10) + 1 = 2.
				 int curPage = ((beginPos + 1) / loadCount) +1;			      
				 NewsCommDAO commDaoService=new NewsCommDAO();
				 result=commDaoService.getCommsFromServivce(0,NewsDetailActivity.getNewsBO(activity).getNewsId(),curPage,loadCount);
			}
		}
		catch (Exception e) 
		{
			Logger.error(NewsDetailActivity.getLogTag(),"[LoadAction]"+e.getMessage(), e);
		}
		
		return result;
	}

	@Override
	public boolean DealLoadResult(Object oResult) 
	{
		// Returns false for a null result or an empty page. Returns true after rows are appended,
		// and also when appending throws, because that exception is only logged.
		if (oResult == null)			
			return false;

		Hashtable<String, Object> result = (Hashtable<String, Object>) oResult;
        ArrayList listData = (ArrayList) result.get("result");			
        try 
        {
			if (listData.size() <= 0)					
				return false;
			
			if (listData != null) 
			{
				for (int i = 0; i < listData.size(); i++) 
				{
					NewsDetailActivity.getCommList(activity).add(listData.get(i));
				}
			}
			NewsDetailActivity.getCommAdapter(activity).setListData(NewsDetailActivity.getCommList(activity));
		} 
        catch (Exception e) 
        {		    	
			Logger.error(NewsDetailActivity.getLogTag(),"[DealLoadResult]"+e.getMessage(),e);
		}
		
		return true;
	}
}
