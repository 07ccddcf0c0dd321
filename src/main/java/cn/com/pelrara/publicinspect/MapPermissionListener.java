/*
 * Handles Baidu map SDK status callbacks for LocateService. A permission code of 300 is logged as
 * an error, network code 2 is logged as a warning, and network code 3 shows a toast. Any other
 * code is ignored.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.util.Logger;

import com.baidu.mapapi.MKGeneralListener;

public final class MapPermissionListener implements MKGeneralListener {

	final LocateService service;

	public MapPermissionListener(LocateService service) {
		this.service = service;
	}

	@Override
	public void onGetPermissionState(int iError) {
		if (iError == 300) {
			Logger.error("[LocateService]", "百度地图授权错误,错误码为 ERROR_PERMISSION_DENIED ：300");
		}
	}

	@Override
	public void onGetNetworkState(int iError) {
		if (iError == 2) {
			Logger.warn("[LocateService]", "网络错误，定位失败");
		} else if(iError == 3) {
			Toast.makeText(service.getApplicationContext(), "输入正确的检索条件！", Toast.LENGTH_LONG).show();
		}
	}
}
