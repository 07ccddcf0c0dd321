/*
 * Gathers the results of a chain of POI searches, one per keyword, into the LocateService's shared
 * result list. When the last keyword's search reports back, the current location is put at the
 * head of the list and the adapter is given the list and refreshed. The search flags are then
 * reset and a search-finished broadcast is sent.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.generalsearch.MySearchListener.MutiPoiSearchCaller;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * 多次poi搜索的回调处理接口
 */
public final class MultiPoiSearchFinishListener implements MutiPoiSearchCaller {

	final LocateService service;
	final String[] keywords;

	/**
	 *
	 * @param service
	 * @param keywords
	 *  所有的搜索关键字
	 */
	public MultiPoiSearchFinishListener(LocateService service, String[] keywords) {
		this.service = service;
		this.keywords = keywords;
	}

	@Override
	public void onfinish(List<MKPoiInfo> l, int count) {
		// Results are appended under a lock on myRes because each keyword's search reports on its
		// own. A null list adds nothing but still counts toward completion.
		synchronized (service.myRes) {
			if (l != null) { //l可能为空
				service.myRes.addAll(l);
			}
		}
		// count is compared with the keyword total. With three keywords, the call carrying count 3
		// finishes the batch, and earlier calls only append.
		if (count >= keywords.length) { //当本次是最后一次搜索的时候
			//将当前位置插入到结果列表的首位
			MKPoiInfo mkPoiInfo = new MKPoiInfo();
			mkPoiInfo.address = LocateService.fetchLastLocation(service).getAddrStr();
			mkPoiInfo.name = "我的当前位置";
			mkPoiInfo.ePoiType = 0;
			mkPoiInfo.pt = new GeoPoint((int) (LocateService.fetchLastLocation(service).getLatitude() * 1E6),
					(int) (LocateService.fetchLastLocation(service).getLongitude() * 1E6));
			service.myRes.add(0, mkPoiInfo);
			LocateService.getPoiAdapter(service).setmData(service.myRes);

			//如果是搜索无结果（只有当前位置），则给出提示
			if (service.myRes == null || service.myRes.size() <= 1) {
				Toast.makeText(service.getApplication(), "搜索无结果", Toast.LENGTH_LONG).show();
			}

			//更新数据
			LocateService.getPoiAdapter(service).notifyDataSetChanged();

			//重置搜索状态
			LocateService.peekSearchListener(service).setMutiSerach(false);
			service.isLocateSearch = false;

			//发送搜索完成广播
			Intent intent = new Intent("cn.com.pelrara.publicinspect.generalsearch.searchfinish");
			service.sendBroadcast(intent);
		}
	}
}
