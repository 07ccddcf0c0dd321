package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;

/** 获取周边数量的异步操作 */
public class NearBySearchAsyTask$LoadNearByPOInum extends AsyncTask<String, String, String> {
	private String logTag = "[LoadNearByPOInum]";
	private GeneralSearchFragment$IOnGetNumsFinish callback;
	private String poiNumText;

	public NearBySearchAsyTask$LoadNearByPOInum(GeneralSearchFragment$IOnGetNumsFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// urls[0] is the radius (default 5000); urls[1] and urls[2] default to -1 when unparsable.
		poiNumText = PublicPOIDAO.getPublicPOINumsFromServer(TypeConvert
				.parseInt(urls[0], 5000), TypeConvert.parseInt(urls[1], -1),
				TypeConvert.parseInt(urls[2], -1));
		// Null or empty text is logged but still passed on, so the callback must handle it.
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
