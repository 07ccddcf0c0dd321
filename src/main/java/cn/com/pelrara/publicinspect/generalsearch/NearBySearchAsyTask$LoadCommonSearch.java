package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.website.WebsiteBO;
import cn.com.pelrara.publicinspect.website.WebsiteDAO;

import java.util.List;

/** 获取网点POI列表的异步操作 */
public class NearBySearchAsyTask$LoadCommonSearch extends AsyncTask<String, String, String> {
	private String logTag = "[LoadWorkGuide]";
	private GeneralSearchFragment$IOnGetNumsFinish callback;
	private List<WebsiteBO> websites;

	public NearBySearchAsyTask$LoadCommonSearch(GeneralSearchFragment$IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Fetches the first page of five website POIs. A null or empty result is only logged; the
		// callback still runs and receives it as is.
		websites = WebsiteDAO.getServerPOIList(0, 5);
		if (websites == null || websites.size() == 0)
			Logger.warn(logTag, "\u83b7\u53d6\u529e\u4e8b\u6307\u5357\u5931\u8d25");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// onPostExecute runs on the UI thread, so the callback may touch views; a null callback
		// skips delivery.
		if (callback != null)
			callback.onFinish(websites);
		super.onPostExecute(result);
	}
}
