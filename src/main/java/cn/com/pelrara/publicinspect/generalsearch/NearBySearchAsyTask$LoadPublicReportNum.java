package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.mycase.CaseDAO;
import cn.com.pelrara.publicinspect.mycase.CaseStatInfoBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.List;

/** 获取公众上报数量的异步操作 */
public class NearBySearchAsyTask$LoadPublicReportNum extends AsyncTask<String, String, String> {
	private String logTag = "[LoadPublicReportNum]";
	private String reportCounts;
	private GeneralSearchFragment$IOnGetNumsFinish callback;

	public NearBySearchAsyTask$LoadPublicReportNum(GeneralSearchFragment$IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		if (SysConfig.isDBdata()) {
			// Database mode builds "a,b,c" from three separate counts for categories 1, 2 and 3,
			// in that order.
			reportCounts = CaseDAO.getReportListCountFromDB(1) + ","
					+ CaseDAO.getReportListCountFromDB(2) + ","
					+ CaseDAO.getReportListCountFromDB(3);
		} else {
			List<CaseStatInfoBO> statInfos = CaseDAO.getReportListStatInfo(null);
			// On failure reportCounts stays null and the callback receives null, not an empty
			// string.
			if (statInfos == null || statInfos.size() == 0)
				Logger.warn(logTag, "\u83b7\u53d6\u516c\u4f17\u4e0a\u62a5\u6570\u91cf\u5931\u8d25");
			else {
				// Only the first stat record is used; the order report, suggest, advice must match
				// what the callback splits.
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
