package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessDAO;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.List;

/** 获取办事流程的异步操作 */
public class NearBySearchAsyTask$LoadConductProcess extends AsyncTask<String, String, String> {
	private String logTag = "[LoadWorkGuide]";
	private GeneralSearchFragment$IOnGetNumsFinish callback;
	private List<ConductProcessBO> processes;

	public NearBySearchAsyTask$LoadConductProcess(GeneralSearchFragment$IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Empty filter and zero paging arguments are passed straight to the DAO. Null or empty
		// results are logged and still handed to the callback.
		processes = ConductProcessDAO.getConductProcessList("", 0,0 , 0);
		if (processes == null || processes.size() == 0)
			Logger.warn(logTag, "\u83b7\u53d6\u529e\u4e8b\u6307\u5357\u5931\u8d25");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// The list may be null here, so the callback must cope with a failed load.
		if (callback != null)
			callback.onFinish(processes);
		super.onPostExecute(result);
	}
}
