package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.serverprovider.ServerDAO;
import cn.com.pelrara.publicinspect.serverprovider.ServerTypeBO;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.List;

/** 获取服务商信息 */
public class NearBySearchAsyTask$LoadServerInfo extends AsyncTask<String, String, String> {
	private String logTag = "[LoadWorkGuide]";
	private GeneralSearchFragment$IOnGetNumsFinish callback;
	private List<ServerTypeBO> serverTypes;

	public NearBySearchAsyTask$LoadServerInfo(GeneralSearchFragment$IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// Loads service provider types with an empty filter and zero paging; empty results are
		// logged and still delivered.
		serverTypes = ServerDAO.getServerTypeList("", 0, 0, 0);
		if (serverTypes == null || serverTypes.size() == 0)
			Logger.warn(logTag, "\u83b7\u53d6\u670d\u52a1\u5546\u4fe1\u606f\u5931\u8d25");
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// May deliver null to the callback.
		if (callback != null)
			callback.onFinish(serverTypes);
		super.onPostExecute(result);
	}
}
