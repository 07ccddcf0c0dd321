/*
 * Loads nearby points of interest of one type plus that type's count, then hands both back through
 * a radar callback. doInBackground runs on a worker thread and fills the poiItems and poiCount
 * fields, reading either the local database or the server as SysConfig.isDBdata() selects.
 * onPostExecute then runs on the UI thread, turns the items into GeoPoints and calls onFinish. The
 * first argument picks the type and is also used as an index into the server's comma-separated
 * count list.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.radar.IMapRadarItem;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/** 加载周边四个数量和信息点 */
public class NearBySearchAsyTask$LoadNearbyPOINumsAndData extends AsyncTask<String, String, String> {
	private List<OverlayItem> poiItems;
	/**
	 * Filled only in onPostExecute, from poiItems; stays empty when no items were loaded.
	 */
	private List<GeoPoint> points = new ArrayList<GeoPoint>();
	private IMapRadarItem.CallBackOnGetData callback;
	/**
	 * Stays 0 when the server gives no count string or the index is out of range.
	 */
	private int poiCount=0;

	public NearBySearchAsyTask$LoadNearbyPOINumsAndData(IMapRadarItem.CallBackOnGetData cb) {
		callback = cb;
	}

	@Override
	protected String doInBackground(String... urls) {
		String nums = null;
		String[] nu;
		// The type argument read as a number (0 if it does not parse) picks which entry of the
		// server count list belongs to this type; for example "2" gives index 2.
		int pos=TypeConvert.parseInt(urls[0],0);
		// Type arguments starting with "1" use the first query type, a default limit of 10 and a 2
		// s delay; all others use the second query type, a DB limit of 50 and a 3 s delay.
		if (urls[0].startsWith("1")) {//案件
			if (SysConfig.isDBdata()) {
				poiItems = PublicPOIDAO.getPublicPOIbyType("'\u6848\u4ef6'", SysConfig
						.getMapCenter(), TypeConvert.parseInt(urls[1], 5000),
						TypeConvert.parseInt(urls[2], 10));
				poiCount = PublicPOIDAO.getPublicPOINumbyType("'\u6848\u4ef6'",SysConfig
						.getMapCenter(), TypeConvert.parseInt(urls[1], 5000));
			} else {
				poiItems = PublicPOIDAO.getPublicPOIbyTypeFromServer(urls[0],
						TypeConvert.parseInt(urls[1], 5000), TypeConvert
						.parseInt(urls[2], 10), TypeConvert.parseInt(urls[3], -1),
						TypeConvert.parseInt(urls[4], -1));
				// The server returns counts for all types at once as "a,b,c,..."; with "12,3,7"
				// and index 2 the count is 7, and an index past the end leaves it at 0.
				nums = PublicPOIDAO.getPublicPOINumsFromServer(TypeConvert.parseInt(urls[1], 5000), TypeConvert.parseInt(urls[3], -1), TypeConvert.parseInt(urls[4], -1));
				poiCount = 0;
				if(nums!=null){
					nu = nums.split(",");
					if(nu!=null){
						if(nu.length-1 >= pos){
							if(nu[pos]!=null)
								poiCount = TypeConvert.parseInt(nu[pos],0);
						}
					}
				}
			}
			// Keeps the worker thread busy before the result is posted, so the callback fires at
			// least this long after start; an interrupt only prints a trace.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			if (SysConfig.isDBdata()) {
				poiItems = PublicPOIDAO.getPublicPOIbyType("'\u673a\u6784'", SysConfig
						.getMapCenter(), TypeConvert.parseInt(urls[1], 5000),
						TypeConvert.parseInt(urls[2], 50));
				poiCount = PublicPOIDAO.getPublicPOINumbyType("'\u673a\u6784'",SysConfig.getMapCenter(), TypeConvert.parseInt(urls[1], 5000));
			} else {
				poiItems = PublicPOIDAO.getPublicPOIbyTypeFromServer(urls[0],
						TypeConvert.parseInt(urls[1], 5000), TypeConvert
						.parseInt(urls[2], 10), TypeConvert.parseInt(urls[3], -1),
						TypeConvert.parseInt(urls[4], -1));
				nums = PublicPOIDAO.getPublicPOINumsFromServer(TypeConvert.parseInt(urls[1], 5000), TypeConvert.parseInt(urls[3], -1), TypeConvert.parseInt(urls[4], -1));
				poiCount = 0;
				if(nums!=null){
					nu = nums.split(",");
					if(nu!=null){
						if(nu.length-1 >= pos){
							if(nu[pos]!=null)
								poiCount = TypeConvert.parseInt(nu[pos],0);
						}
					}
				}
			}
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Logger.debug("[LoadNearbyPOINumsAndData]", "poiCount: " + poiCount);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread; a null item list still reaches the callback, as an empty point
		// list.
		if (poiItems != null)
			for (OverlayItem o : poiItems)
				points.add(o.getPoint());
		if (callback != null)
			callback.onFinish(poiCount, points);
		super.onPostExecute(result);
	}
}
