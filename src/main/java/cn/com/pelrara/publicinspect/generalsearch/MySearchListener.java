/*
 * Receives Baidu MKSearch callbacks and passes each result to whichever caller interface has been
 * set through the setters. Route results go to a GetSearchPoint caller if one is set; for driving
 * only, they otherwise go to an IGetDrivingRouteResult caller. Geocoding results go to the
 * GeoDecoderCaller. POI results take one of two paths chosen by the mutiSearch flag. In
 * multi-keyword mode each response gets a sequence number from keyIndex and goes to the
 * MutiPoiSearchCaller. In single mode the POIs are either drawn on the activity's map or the first
 * one is handed to GetSearchPoint. Callers set the caller and the flag before starting a search.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import cn.com.pelrara.publicinspect.PoiTapOverlay;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import java.util.List;

/**
 * 百度地图搜索结果回调
 */
public class MySearchListener implements MKSearchListener {
	private static final String TAG = "MySearchListener";
	public static final String SEARCH_WOED = "市政府";
	private MutiPoiSearchCaller multiPoiCaller;
	private GeoDecoderCaller geoDecoderCaller;
	private GetSearchPoint searchPointCaller;
	private IGetDrivingRouteResult driveRouteCaller;
	private MapActivity mapActivity;  
	/**
	 * Counter that is incremented before each multi-keyword POI response is handled, so after
	 * setKeyIndex(0) the first response gets index 1.
	 */
	private int keyIndex =0;
	/**
	 * Guards the read-and-increment of keyIndex so two responses cannot receive the same index.
	 */
	private Object lock = new Object();  
	private MKSearch mkSearch;
	//多个关键字为true,单个关键字为false
	private boolean mutiSearch = false;

	public MySearchListener() {
	
	}  

	public MySearchListener(MapActivity activity, MKSearch mkSearch) {
		this.mapActivity = activity;
		this.mkSearch = mkSearch;
	} 

	/**
	 * Error 4 returns silently, and any other error or a null result is only logged. With a
	 * GetSearchPoint caller only the first plan and the start node are forwarded. The
	 * IGetDrivingRouteResult caller is used only when no GetSearchPoint caller is set, and it
	 * receives the whole result.
	 */
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		//错误号可参考MKEvent中的定义 
		if (error == 4) {
			return;
		}
		// 实际使用中，请对此函数需要的参数进行合法性判断，如步行、驾车、公交导航结果为空
		if (error != 0 || res == null) {
			 Logger.info(TAG, "未找到公交路线信息");
			return;
		}

		if(searchPointCaller!=null){
			if(res!=null&&res.getNumPlan()>0){
				searchPointCaller.onGetDriving(res.getPlan(0), res.getStart());
			}else{
				Logger.error(TAG, "获取城市的某个点作为中心点失败");
			}
		}else if(null!=this.driveRouteCaller){
			this.driveRouteCaller.onGetDrivingRouteResult(res, error);
		}
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		// 错误号可参考MKEvent中的定义
		if (error == 4) {
			return;
		}
		// 实际使用中，请对此函数需要的参数进行合法性判断，如步行、驾车、公交导航结果为空
		if (error != 0 || res == null) { 
			// Unlike the driving and walking handlers, a failed transit search other than error 4
			// still notifies the GetSearchPoint caller, with null for both the plan and the start
			// node.
			if(searchPointCaller!=null){
				searchPointCaller.onGetTransit(null, null);
			}
			Logger.info(TAG, "未找到公交路线信息");
			return;
		}

		if(searchPointCaller!=null){
			if(res!=null&&res.getNumPlan()>0){
				searchPointCaller.onGetTransit(res.getPlan(0), res.getStart());
			}else{
				Logger.error(TAG, "获取城市的某个点作为中心点失败");
			}
		}
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		// 错误号可参考MKEvent中的定义
		if (error == 4) {
			return;
		}
		// 实际使用中，请对此函数需要的参数进行合法性判断，如步行、驾车、公交导航结果为空
		if (error != 0 || res == null) { 
			Logger.info(TAG, "未找到公交路线信息");
			return;
		}
		
		// Walking results reach only a GetSearchPoint caller; without one, a successful result is
		// dropped.
		if(searchPointCaller!=null){
			if(res!=null&&res.getNumPlan()>0){
				searchPointCaller.onGetWalking(res.getPlan(0), res.getStart());
			}else{
				Logger.error(TAG, "获取城市的某个点作为中心点失败");
			}
		}
	}
	
	@Override
	public void onGetBusDetailResult(MKBusLineResult res, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {
		
	}
	
	@Override
	public void onGetShareUrlResult(MKShareUrlResult res, int type, int error) {
		
	}
	
	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
		
	}

	/**
	 * res.type 0 is a forward geocode (address to point) and 1 is a reverse geocode. Both go to
	 * the same onFinish, so the caller has to check the type itself. Other type values are
	 * ignored.
	 */
	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {  
		if (error != 0) {  
			Logger.error(TAG, "获取地理编码信息失败，百度地图错误号:"+error);   
		}else{
			if (res.type == 0){  
				//地理编码：通过地址检索坐标点  
				Logger.debug(TAG, String.format("纬度：%f 经度：%f", res.geoPt.getLatitudeE6()/1000000.0,res.geoPt.getLongitudeE6()/1000000.0));

				if(this.geoDecoderCaller!=null){
					this.geoDecoderCaller.onFinish(res);
				}else{
					Logger.warn(TAG, "地理编码的回调没有设置！");
				}
			}  
			if (res.type == 1){  
				//反地理编码：通过坐标点检索详细地址及周边poi 
				Logger.debug(TAG, "strInfo: " + res.strAddr);

				if(this.geoDecoderCaller!=null){
					this.geoDecoderCaller.onFinish(res);
				}else{
					Logger.warn(TAG, "反地理编码的回调没有设置！");
				}
			} 
		} 
	} 

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		  if(mutiSearch){
			  Logger.debug(TAG, "已经进入到多关键字查询");
			  int index;
			  synchronized (lock) {
				  // The index is taken inside the lock before any branch, so every response uses
				  // up one index, failures included.
				  index = ++keyIndex; 
			}
			  // Error 100 means no POI was found; in multi-keyword mode this case and other
			  // errors report a null list, so the caller still gets onfinish for that index.
			  if(error==100){
				  // 未找到兴趣点信息
				  Logger.info(TAG, "未找到兴趣点信息");
				  multiPoiCaller.onfinish(null, index);
			  }else if (error != 0 ) { 
				  // 错误号可参考MKEvent中的定义
				  Logger.warn(TAG, "搜索出错了"); 
				  multiPoiCaller.onfinish(null, index);
			  }else{
				  if(res==null){
					  multiPoiCaller.onfinish(null, index);
				  }else{
					  multiPoiCaller.onfinish(res.getAllPoi(), index);
				  }
			  }
		  }else{
				// In single-keyword mode failures are only logged; no caller is notified.
				if(error==100){
					// 未找到兴趣点信息
					Logger.info(TAG, "未找到兴趣点信息");
				}else if(error==0&&res!=null){
					if(searchPointCaller==null){
						// 查询成功，展示兴趣点
						PoiOverlay poiOverlay = new PoiTapOverlay(this, mapActivity, mapActivity.mapView);
						poiOverlay.setData(res.getAllPoi());
						// This clears the map's overlay list directly, so any location or route
						// overlay on it is removed along with earlier POI results.
						mapActivity.mapView.getOverlays().clear();
						mapActivity.mapView.getOverlays().add(poiOverlay);
						mapActivity.mapView.refresh();
						// Centres the map on the first POI that has a coordinate; if none has one,
						// the view does not move.
						for(MKPoiInfo info : res.getAllPoi()){
							if(info.pt != null){
								mapActivity.mapView.getController().animateTo(info.pt);
								break;
							}
						}
					}else{
						// Only the first POI is passed on; an empty or null list is logged
						// instead.
						if(res!=null&&res.getAllPoi()!=null&&res.getAllPoi().size()>0){
							// 获取城市的某个点作为中心点
							searchPointCaller.onGetPoint(res.getAllPoi().get(0));
						}else{
							Logger.error(TAG, "获取城市的某个点作为中心点失败");
						}
					}
				}else{
					// 错误号可参考MKEvent中的定义
					Logger.warn(TAG, "搜索出错了");
				}
		  }
	}

	public boolean isMutiSerach() {
		return mutiSearch;
	}

	public void setMutiSerach(boolean mutiSearch) {
		this.mutiSearch = mutiSearch;
	}

	public void setCaller(MutiPoiSearchCaller caller){
		this.multiPoiCaller = caller;
	}

	/**
	 * Resets the counter before a new multi-keyword batch; the next response then gets keyIndex +
	 * 1.
	 */
	public void setKeyIndex(int keyIndex) {
		this.keyIndex = keyIndex;
	}

	public void setGeoDecoderCaller(GeoDecoderCaller caller){
		this.geoDecoderCaller = caller;
	}

	public void setGetSearchPointCaller(GetSearchPoint caller){
		this.searchPointCaller = caller;
	}

	public void setDriveRouteCaller(IGetDrivingRouteResult driveRouteCaller) {
		this.driveRouteCaller = driveRouteCaller;
	}

	public static MKSearch getSearch(MySearchListener mySearchPoiListener) {
		return mySearchPoiListener.mkSearch;
	}

	public static void showPoiSimpleInfo(MySearchListener mySearchPoiListener) {
		// Removing all children first detaches poiSimpleInfo if it is already there, because
		// adding a view that still has a parent throws.
		mySearchPoiListener.mapActivity.mapPoiSimpleInfo.removeAllViews();
		mySearchPoiListener.mapActivity.mapPoiSimpleInfo.addView(mySearchPoiListener.mapActivity.poiSimpleInfo); 
	}

	public interface GeoDecoderCaller {
		/**
		 * 地理解码回调函数
		 * @param addr 地理解码的结果
		 */
		void onFinish(MKAddrInfo addr);
	}

	/**
	 * Receives the first result of each search kind: a POI, or the first route plan together with
	 * its start node.
	 */
	public interface GetSearchPoint {
		void onGetPoint(MKPoiInfo poiInfo);
		void onGetDriving(MKRoutePlan plan,MKPlanNode start);
		void onGetWalking(MKRoutePlan plan,MKPlanNode start);
		void onGetTransit(MKTransitRoutePlan plan,MKPlanNode start);
	}

	public interface IGetDrivingRouteResult {
		void onGetDrivingRouteResult(MKDrivingRouteResult res, int error);
	}

	/**
	 * Called once for each POI response in multi-keyword mode. index counts responses in arrival
	 * order, and poiList is null on any error or empty result.
	 */
	public interface MutiPoiSearchCaller {
		void onfinish(List<MKPoiInfo> poiList, int index);
	}

	/**
	 * Saves the found POI's coordinates as microdegree strings and its address in the
	 * SP_CHOOSED_CITY preferences; the route callbacks do nothing.
	 */
	public static class GetSearchPoinImpl implements GetSearchPoint{
		@Override
		public void onGetPoint(MKPoiInfo poiInfo) {
			if(poiInfo!=null&&poiInfo.pt!=null){
				// 获取城市的某个点作为中心点
				SharedPrefTool.setValue("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", poiInfo.pt.getLatitudeE6()+"");
				SharedPrefTool.setValue("SP_CHOOSED_CITY", "CHOOSED_CITY_LONGITUDE", poiInfo.pt.getLongitudeE6()+"");
				SharedPrefTool.setValue("SP_CHOOSED_CITY", "CHOOSED_CITY_ADDR", poiInfo.address);
			}else{
				Logger.warn(TAG, "获取城市的中心点失败");
			}
		}

		@Override
		public void onGetDriving(MKRoutePlan plan, MKPlanNode start) {}

		@Override
		public void onGetWalking(MKRoutePlan plan, MKPlanNode start) {}

		@Override
		public void onGetTransit(MKTransitRoutePlan plan, MKPlanNode start) {}

	}
}
