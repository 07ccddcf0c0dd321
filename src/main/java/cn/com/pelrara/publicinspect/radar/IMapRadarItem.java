/*
 * Lets the radar query one kind of point of interest by type id: count its points near a location,
 * cancel that query, or open its list page.
 */
package cn.com.pelrara.publicinspect.radar;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * 雷达图上的一类兴趣点：取数量与位置、取消、打开列表页面
 */
public interface IMapRadarItem {

	void getItemDataCount(int id, GeoPoint pt, double distance, int pageSize, CallBackOnGetData callback);

	void stopGetItemDataCount(int id);

	void gotoItemPage(int id, GeoPoint pt, double distance);

	/**
	 * 取数完成的回调：总数与取到的点
	 */
	public interface CallBackOnGetData {
		void onFinish(int count, List<GeoPoint> points);
	}
}
