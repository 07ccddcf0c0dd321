package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import com.baidu.mapapi.map.OverlayItem;

import java.util.List;

/** 加载周边POI的异步操作 */
public class NearBySearchAsyTask$LoadNearByPOIS extends AsyncTask<String, String, String> {
	private String logTag = "[LoadNearByPOIS]";
	private NearBySearchActivity$IOnGetDataFinish callback;
	private List<OverlayItem> poiItems;

	public NearBySearchAsyTask$LoadNearByPOIS(NearBySearchActivity$IOnGetDataFinish c) {
		callback = c;
	}

	@Override
	protected String doInBackground(String... urls) {
		// urls[0] is the POI type key, urls[1] the radius (default 5000), urls[2] the count limit
		// (default 50); the server path also reads urls[3] and urls[4] (default -1), so callers
		// need five entries.
		if (SysConfig.isDBdata()) {
			// In database mode, any key starting with "1" selects the first quoted type and
			// everything else the second. Both query around the configured map center.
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
			// Only the server path logs an empty result; the database path delivers null or empty
			// silently.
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
