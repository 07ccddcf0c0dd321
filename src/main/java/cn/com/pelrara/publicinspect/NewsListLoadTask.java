/*
 * First load of the news list. onPreExecute posts a runnable that shows the progress view.
 * doInBackground fetches page one with ten items, from the database or the service. onPostExecute
 * stores the items in the activity and builds the list's adapter. The result table holds a Boolean
 * under "bPass"; when it is false, the activity's items are set to null. An empty-state updater is
 * posted in every case, and the adapter is replaced only when the activity holds at least one
 * item.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.NewsListActivity;
import cn.com.pelrara.publicinspect.home.NewsListAdapter;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 获取新闻列表的异步任务。
 * 
 */
public final class NewsListLoadTask extends AsyncTask 
{
	final NewsListActivity activity;
	
	public NewsListLoadTask(NewsListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) 
	{
		Hashtable<String, Object> result;

		if (SysConfig.isDBdata()) 
		{
			new HomeNewsDAO();
			result = HomeNewsDAO.getLearNews(10);
		} 
		else 
		{ // 从服务端获取数据。
			HomeNewsDAO newsDaoService = new HomeNewsDAO();
			result = newsDaoService.getNewsFromServivce(1, 10, NewsListActivity.getNewsTypeId(activity));
		}

		return result;
	}
	
	@Override
	protected void onPreExecute() 
	{
		NewsListActivity.getTopLayout(activity).post(new ShowNewsListProgressRunnable(this));
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		ArrayList<HomeNewsBO> newsData;
		Hashtable<String, Object> m = (Hashtable<String, Object>) result;
		
		boolean bRet = (Boolean) m.get("bPass");
		if (bRet) 
		{
			newsData = (ArrayList<HomeNewsBO>) m.get("result");
			HomeNewsDAO.writeTimesCache(newsData);
			// When the pass succeeds with an empty list, the activity keeps whatever items it held
			// before, so the adapter branch below can still run on them.
			if (newsData != null && newsData.size() > 0)
				NewsListActivity.setNewsItems(activity, (ArrayList<HomeNewsBO>) newsData.clone());
		} 
		else 
		{			
			NewsListActivity.setNewsItems(activity, (ArrayList<HomeNewsBO>) null);
	    }

		// 界面显示。
		NewsListActivity.getTopLayout(activity).post(new NewsListEmptyUpdater(this));
		
		if (NewsListActivity.getNewsItems(activity) != null && NewsListActivity.getNewsItems(activity).size() > 0) 
		{
			// The total news count is set on the step-loading view first. After that, a new
			// adapter is built over the stored items and attached to its inner ListView.
			NewsListActivity.getStepLoadListView(activity).setTotalNum(HomeNewsDAO.getTotalNews());
			
			NewsListActivity.setAdapter(activity, new NewsListAdapter(activity, NewsListActivity.getNewsItems(activity)));
			NewsListActivity.getAdapter(activity).setIsClickByView(true);
			ListView list = NewsListActivity.getStepLoadListView(activity).getListView();
			list.setAdapter(NewsListActivity.getAdapter(activity));		
		}
	}
}
