/*
 * Radar item for one POI type. getItemDataCount starts an async nearby search for that type around
 * a point, and the results go to the given callback. The most recent task is kept so that
 * stopGetItemDataCount can cancel it. gotoItemPage opens the nearby search screen with a search
 * item whose name comes from a stored name/value list of POI types.
 */
package cn.com.pelrara.publicinspect.radar;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchAsyTask$LoadNearbyPOINumsAndData;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class RadarItem$RadarItemCase  implements IMapRadarItem  {
	private int poiType;
	private NearBySearchAsyTask$LoadNearbyPOINumsAndData task;
	private Context context;

	public RadarItem$RadarItemCase(final int poiType, final Context context) {
		this.poiType = poiType;
		this.context = context;
	}

	@Override
	public void getItemDataCount(final int id, final GeoPoint pt,
			final double distance, final int pageSize,
			final IMapRadarItem.CallBackOnGetData $) {
		// Each call overwrites task, so a cancel reaches only the latest task.
		task = new NearBySearchAsyTask$LoadNearbyPOINumsAndData($);
		// All arguments go as strings; the distance is truncated, e.g. 1500.9 becomes "1500", and
		// the coordinates stay in E6 integer form.
		task.execute("" + poiType, "" + (int) distance,
				String.valueOf(pageSize), ""
						+ pt.getLatitudeE6(), "" + pt.getLongitudeE6());
	}

	@Override
	public void stopGetItemDataCount(final int id) {
		if (task != null) {
			task.cancel(true);
		}
	}

	@Override
	public void gotoItemPage(final int id, final GeoPoint pt,
			final double distance) {
		final Intent intent = new Intent(context, NearBySearchActivity.class);
		// For an id of zero or less, no screen is opened.
		if (id > 0) {
			final GeneralSearchFragment.SearchItem item = new GeneralSearchFragment.SearchItem();
			item.setKey(id);
			item.setSkey("" + id);
			final List<NameValueBO> nvs = SharedPrefTool
					.getValueList(
							"SP_PUBLIC_POI_TYPE",
							"SP_PUBLIC_POI_TYPE");
			String name = "";
			if (nvs != null && nvs.size() > 0) {
				for (int i = 0; i < nvs.size(); i++) {
					// Every entry is scanned and the last one whose name parses to id wins. A name
					// that does not parse counts as 0, which never matches a positive id. With no
					// match, name stays "".
					name = (TypeConvert.parseInt(nvs.get(i).getName(), 0) == id) ? nvs
							.get(i).getValue() : name;
				}
			} else {
				// Fallback name, used only when the stored list is null or empty.
				name = "\u57ce\u7ba1\u673a\u5173";
			}
			item.setName(name);
			intent.putExtra("key", item);
			context.startActivity(intent);
		}
	}

}
