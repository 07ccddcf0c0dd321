package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.workguide.WorkGuideDAO;
import cn.com.pelrara.publicinspect.workguide.WorkGuideTypeBO;

import java.util.List;

/** 获取工作指南的异步操作 */
public class NearBySearchAsyTask$LoadWorkGuide extends AsyncTask<String, String, String> {
	private String logTag = "[LoadWorkGuide]";
	private GeneralSearchFragment$IOnGetNumsFinish callback;
	private List<WorkGuideTypeBO> guideTypes;

	public NearBySearchAsyTask$LoadWorkGuide(GeneralSearchFragment$IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Loads work guide types with an empty filter and zero paging; null or empty results are
		// logged only.
		guideTypes = WorkGuideDAO.getWorkGuideTypeList("", 0, 0, 0);
		if (guideTypes == null || guideTypes.size() == 0)
			Logger.warn(logTag, "\u83b7\u53d6\u529e\u4e8b\u6307\u5357\u5931\u8d25");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// The callback receives the list even when the load failed.
		if (callback != null)
			callback.onFinish(guideTypes);
		super.onPostExecute(result);
	}
}
