package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.Hashtable;

/** 获取最新资讯信息的异步操作 */
public class NearBySearchAsyTask$LoadLatestOnlineNews extends AsyncTask<String, String, String> {
	private String logTag = "[LoadPublicReportNum]";
	private GeneralSearchFragment$IOnGetNumsFinish callback;
	private Hashtable<String, Object> news;

	public NearBySearchAsyTask$LoadLatestOnlineNews(GeneralSearchFragment$IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Requests news starting at 0 with a count of 3; the table may come back null or empty and
		// is delivered regardless.
		news = new HomeNewsDAO()
				.getNewsFromServivce(0, 3);
		if (news == null || news.size() == 0)
			Logger.warn(logTag, "\u83b7\u53d6\u65b0\u95fb\u5931\u8d25");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// Delivered on the UI thread after doInBackground finishes.
		if (callback != null)
			callback.onFinish(news);
		super.onPostExecute(result);
	}
}
