/*
 * Groups small AsyncTasks that each fetch one piece of data for the general and nearby search
 * screens. Each task runs one DAO call in doInBackground and keeps the result in a field, then
 * onPostExecute passes that field to the callback given to its constructor, on the UI thread. A
 * failed or empty fetch is logged as a warning, and the callback still runs, with null or an empty
 * value. The doInBackground return value is always null and is not used.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.website.WebsiteBO;
import cn.com.pelrara.publicinspect.website.WebsiteDAO;
import java.util.List;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessDAO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import java.util.Hashtable;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import com.baidu.mapapi.map.OverlayItem;
import cn.com.pelrara.publicinspect.mycase.CaseDAO;
import cn.com.pelrara.publicinspect.mycase.CaseStatInfoBO;
import cn.com.pelrara.publicinspect.serverprovider.ServerDAO;
import cn.com.pelrara.publicinspect.serverprovider.ServerTypeBO;
import cn.com.pelrara.publicinspect.workguide.WorkGuideDAO;
import cn.com.pelrara.publicinspect.workguide.WorkGuideTypeBO;

/**
 * 搜索异步操作
 */
public class NearBySearchAsyTask {

/** 获取网点POI列表的异步操作 */
public static class LoadCommonSearch extends AsyncTask<String, String, String> {
	private String logTag = "[LoadWorkGuide]";
	private GeneralSearchFragment.IOnGetNumsFinish callback;
	private List<WebsiteBO> websites;

	public LoadCommonSearch(GeneralSearchFragment.IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Uses fixed arguments and ignores the execute parameters.
		websites = WebsiteDAO.getServerPOIList(0, 5);
		if (websites == null || websites.size() == 0)
			Logger.warn(logTag, "\u83b7\u53d6\u529e\u4e8b\u6307\u5357\u5931\u8d25");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// Called even when the fetch failed, so the callback must accept null.
		if (callback != null)
			callback.onFinish(websites);
		super.onPostExecute(result);
	}
}

/** 获取办事流程的异步操作 */
public static class LoadConductProcess extends AsyncTask<String, String, String> {
	private String logTag = "[LoadWorkGuide]";
	private GeneralSearchFragment.IOnGetNumsFinish callback;
	private List<ConductProcessBO> processes;

	public LoadConductProcess(GeneralSearchFragment.IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Uses fixed arguments; no execute parameter is read.
		processes = ConductProcessDAO.getConductProcessList("", 0,0 , 0);
		if (processes == null || processes.size() == 0)
			Logger.warn(logTag, "\u83b7\u53d6\u529e\u4e8b\u6307\u5357\u5931\u8d25");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null)
			callback.onFinish(processes);
		super.onPostExecute(result);
	}
}

/** 获取最新资讯信息的异步操作 */
public static class LoadLatestOnlineNews extends AsyncTask<String, String, String> {
	private String logTag = "[LoadPublicReportNum]";
	private GeneralSearchFragment.IOnGetNumsFinish callback;
	private Hashtable<String, Object> news;

	public LoadLatestOnlineNews(GeneralSearchFragment.IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Asks for news with fixed arguments; the result is a key-to-object table whose layout is
		// set by HomeNewsDAO.
		news = new HomeNewsDAO()
				.getNewsFromServivce(0, 3);
		if (news == null || news.size() == 0)
			Logger.warn(logTag, "\u83b7\u53d6\u65b0\u95fb\u5931\u8d25");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null)
			callback.onFinish(news);
		super.onPostExecute(result);
	}
}

/** 加载周边POI的异步操作 */
public static class LoadNearByPOIS extends AsyncTask<String, String, String> {
	private String logTag = "[LoadNearByPOIS]";
	private NearBySearchActivity.IOnGetDataFinish callback;
	private List<OverlayItem> poiItems;

	public LoadNearByPOIS(NearBySearchActivity.IOnGetDataFinish c) {
		callback = c;
	}

	/**
	 * Expects urls[0] = type key (a leading "1" selects the first query type in DB mode), urls[1]
	 * = radius (default 5000), urls[2] = limit (default 50), and, in server mode, urls[3] and
	 * urls[4] (default -1).
	 */
	@Override
	protected String doInBackground(String... urls) {
		// In DB mode the map center from SysConfig is the search origin, and only the first two
		// parameters are read.
		if (SysConfig.isDBdata()) {
			if (urls[0].startsWith("1"))
				poiItems = PublicPOIDAO.getPublicPOIbyType("'\u6848\u4ef6'", SysConfig
						.getMapCenter(), TypeConvert.parseInt(urls[1], 5000),
						TypeConvert.parseInt(urls[2], 50));
			else
				poiItems = PublicPOIDAO.getPublicPOIbyType("'\u673a\u6784'", SysConfig
						.getMapCenter(), TypeConvert.parseInt(urls[1], 5000),
						TypeConvert.parseInt(urls[2], 50));
		} else {
			poiItems = PublicPOIDAO.getPublicPOIbyTypeFromServer(urls[0],
					TypeConvert.parseInt(urls[1], 5000), TypeConvert
							.parseInt(urls[2], 50), TypeConvert.parseInt(urls[3], -1),
					TypeConvert.parseInt(urls[4], -1));
			// An empty result is only logged in server mode; the DB branch passes it on without a
			// warning.
			if (poiItems == null || poiItems.size() == 0)
				Logger.warn(logTag, "\u83b7\u53d6\u5468\u8fb9POI\u6570\u636e\u4e3a\u7a7a");
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null)
			callback.onFinish(poiItems);
		super.onPostExecute(result);
	}
}

/** 获取周边数量的异步操作 */
public static class LoadNearByPOInum extends AsyncTask<String, String, String> {
	private String logTag = "[LoadNearByPOInum]";
	private GeneralSearchFragment.IOnGetNumsFinish callback;
	private String poiNumText;

	public LoadNearByPOInum(GeneralSearchFragment.IOnGetNumsFinish c) {
		callback = c;
	}

	/**
	 * Parameter layout differs from LoadNearByPOIS: urls[0] = radius (default 5000), and urls[1]
	 * and urls[2] default to -1.
	 */
	@Override
	protected String doInBackground(String... urls) {
		poiNumText = PublicPOIDAO.getPublicPOINumsFromServer(TypeConvert
				.parseInt(urls[0], 5000), TypeConvert.parseInt(urls[1], -1),
				TypeConvert.parseInt(urls[2], -1));
		// Both null and "" count as failure, but either one is still passed to the callback.
		if (poiNumText == null || poiNumText.equals(""))
			Logger.warn(logTag, "\u83b7\u53d6\u5468\u8fb9POI\u6570\u91cf\u5931\u8d25");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null)
			callback.onFinish(poiNumText);
		super.onPostExecute(result);
	}
}

/** 获取公众上报数量的异步操作 */
public static class LoadPublicReportNum extends AsyncTask<String, String, String> {
	private String logTag = "[LoadPublicReportNum]";
	private String reportCounts;
	private GeneralSearchFragment.IOnGetNumsFinish callback;

	public LoadPublicReportNum(GeneralSearchFragment.IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Builds one "x,y,z" string, for example "4,0,2", from three counts in a fixed order; DB
		// mode counts report categories 1, 2 and 3.
		if (SysConfig.isDBdata()) {
			reportCounts = CaseDAO.getReportListCountFromDB(1) + ","
					+ CaseDAO.getReportListCountFromDB(2) + ","
					+ CaseDAO.getReportListCountFromDB(3);
		} else {
			// Only the first stat entry is read; when the list is null or empty reportCounts stays
			// null.
			List<CaseStatInfoBO> statInfos = CaseDAO.getReportListStatInfo(null);
			if (statInfos == null || statInfos.size() == 0)
				Logger.warn(logTag, "\u83b7\u53d6\u516c\u4f17\u4e0a\u62a5\u6570\u91cf\u5931\u8d25");
			else {
				reportCounts = statInfos.get(0).getmReportResponseCount() + ","
						+ statInfos.get(0).getmSuggestResponseCount() + ","
						+ statInfos.get(0).getmAdviceResponseCount();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null)
			callback.onFinish(reportCounts);
		super.onPostExecute(result);
	}
}

/** 获取服务商信息 */
public static class LoadServerInfo extends AsyncTask<String, String, String> {
	private String logTag = "[LoadWorkGuide]";
	private GeneralSearchFragment.IOnGetNumsFinish callback;
	private List<ServerTypeBO> serverTypes;

	public LoadServerInfo(GeneralSearchFragment.IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Fixed arguments, as in LoadConductProcess; an empty or null list is only logged.
		serverTypes = ServerDAO.getServerTypeList("", 0, 0, 0);
		if (serverTypes == null || serverTypes.size() == 0)
			Logger.warn(logTag, "\u83b7\u53d6\u670d\u52a1\u5546\u4fe1\u606f\u5931\u8d25");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null)
			callback.onFinish(serverTypes);
		super.onPostExecute(result);
	}
}

/** 获取工作指南的异步操作 */
public static class LoadWorkGuide extends AsyncTask<String, String, String> {
	private String logTag = "[LoadWorkGuide]";
	private GeneralSearchFragment.IOnGetNumsFinish callback;
	private List<WorkGuideTypeBO> guideTypes;

	public LoadWorkGuide(GeneralSearchFragment.IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Fixed arguments; the callback receives the list as returned, possibly null.
		guideTypes = WorkGuideDAO.getWorkGuideTypeList("", 0, 0, 0);
		if (guideTypes == null || guideTypes.size() == 0)
			Logger.warn(logTag, "\u83b7\u53d6\u529e\u4e8b\u6307\u5357\u5931\u8d25");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null)
			callback.onFinish(guideTypes);
		super.onPostExecute(result);
	}
}
}
