/*
 * Takes a reverse-geocoding result, stores its address, district and street on ChooseLocActivity,
 * and may add the nearest point of interest to the address. The view update is posted through the
 * handler as a ChooseLocAddressTextTask, which reads the address back from the activity. The
 * querying flag set by ChooseLocMapTouchListener is cleared afterwards.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.MySearchListener.GeoDecoderCaller;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;
import cn.com.pelrara.publicinspect.util.Logger;

import com.baidu.mapapi.search.MKAddrInfo;

import java.util.Collections;

public final class ChooseLocGeoDecodeListener implements GeoDecoderCaller {

	final ChooseLocActivity activity;

	final Handler           handler;

	public ChooseLocGeoDecodeListener (ChooseLocActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onFinish(MKAddrInfo addrInfo) {

		ChooseLocActivity.setAddress(activity, addrInfo.strAddr);
		ChooseLocActivity.setDistrict(activity, addrInfo.addressComponents.district);
		ChooseLocActivity.setStreet(activity, addrInfo.addressComponents.street);

		// A null or empty address skips the suffix step but is still posted to the view.
		if (ChooseLocActivity.getAddress(activity) != null && !ChooseLocActivity.getAddress(activity)
		                                              .equals("")) {
			//如果最后以此结尾
			String subLastAddress = "" + ChooseLocActivity.getAddress(activity)
			                                     .charAt(ChooseLocActivity.getAddress(activity)
			                                                     .length() - 1);
			// Only the last character is tested. "...路" gets a suffix, while an address ending in
			// "号" or in one digit, such as "...12", keeps its form.
			if (!subLastAddress.equalsIgnoreCase("号")
			        && !subLastAddress.matches("^\\d{1}$")) {

				Logger.info("[ChooseLocActivity]",
				        "需要补充兴趣点信息");

				String address = ChooseLocActivity.getAddress(activity);
				String nearby;
				// With no points of interest, the address is stored again unchanged.
				if (addrInfo.poiList == null || addrInfo.poiList.isEmpty()) {
					nearby = "";
				} else {
					//对当前兴趣点周边兴趣点数据进行排序
					Collections.sort(addrInfo.poiList,
					        new PoiDistanceComparator(this, addrInfo));
					// After the sort, index 0 is the point nearest to the decoded position, so its
					// name followed by "附近" is appended.
					nearby = addrInfo.poiList.get(0).name + "附近";
				}
				ChooseLocActivity.setAddress(activity, address + nearby);
			}
		}

		// The posted task reads the address when it runs, and the querying flag is cleared right
		// after posting, on the calling thread.
		handler.post(new ChooseLocAddressTextTask(this));
		ChooseLocActivity.setQuerying(activity, false);
	}
}
