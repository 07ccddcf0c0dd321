/*
 * Plans a driving route with the Baidu map search and lets the user step through it. The Intent's
 * search type picks the endpoints: TYPE_ROUTE_OTHER supplies both and searches at once in
 * onCreate, while the two my-location types supply only the end and finishLocation searches from
 * the device fix. onCreate registers a RouteSearchResultListener on the shared search listener.
 * The public static helpers give code outside the class access to the private route, overlays and
 * stepIndex that showRoute fills. The arrows move stepIndex through nodeClick, and the navigation
 * bar hands the route's ends to Baidu Map navigation.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.RouteSearchResultListener;
import cn.com.pelrara.publicinspect.RouteStepOverlay;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKStep;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 程序功能简述：计算路线功能，并可以显示每一步和进入百度地图导航
 */
public class RouteMapActivity extends MapActivity {
	/**
	 * Intent参数的键
	 */
	public static final String KEY_LATITUDE="latitude";//纬度
	public static final String KEY_LONGITUDE="longitude";//经度
	public static final String KEY_SEARCH_TYPE="searchType";//查询类型
	public static final String KEY_START_ADDDESC="startAddDesc";//开始地点的描述
	public static final String KEY_START_LATITUDE="startLat";//开始地点的纬度
	public static final String KEY_START_LONGITUDE="startLon";//开始地点的经度
	public static final String KEY_END_ADDDESC="endAddDesc";//终点的描述	
	public static final String KEY_END_LATITUDE="endLat";//终点的纬度
	public static final String KEY_END_LONGITUDE="endLon";//终点的经度
	public static final String KEY_POI="poi";//兴趣点
	
	//路线的搜索类型，具体分为三类
	public static final int TYPE_MYLOC2POI=2;	//从我的位置到兴趣点
	public static final int TYPE_MYLOC2PARK=1;//从我的位置到可停车的地点
	public static final int TYPE_ROUTE_OTHER=0;//上报记录与可停车地点的路线规划
	
	
	private static final String LOG_TAG = RouteMapActivity.class.getSimpleName();
	private View stepDetailView;//步骤详情的view
	private TextView stepContentView;//步骤详情的文本
	private LinearLayout navigationLayout;//启动导航的控件

	private ItemizedOverlay<OverlayItem> markerOverlay;
	private OverlayItem stepMarker;

	private MKPlanNode startNode; //路线开始点
	private MKPlanNode endNode; //路线结束点
	private int searchType; //路线搜索类型

	private BroadcastReceiver receiver = null;  
	private ImageView preImage = null; //上一步
	private ImageView nextImage = null; //下一步
	private TextView totalDistanceView = null; //总计距离的View
	/**
	 * The initial -2 marks that no route has been shown yet; showRoute resets it to -1.
	 */
	private int stepIndex = -2; //当前步骤索引, value = 0,...,n-1, -1, n为最后一步后的点
	private MKRoute route = null; //当前路线
	private RouteOverlay routeOverlay = null; //路线Overlay

	private LocateService locService;

	private MySearchListener searchListener;

	private boolean planned = false;


	/**
	 * Returns the same index it stores so the call can sit inside an expression.
	 */
	public static int setStepIndex(RouteMapActivity activity,int index)
	{
		activity.stepIndex = index;
		return index;
	}
	public static MKRoute getRoute(RouteMapActivity activity)
	{
		return activity.route;
	}
	public static String getLogTag() 
	{
		return LOG_TAG;
	}
	/**
	 * Needs a result with at least one plan holding at least one route, since only plan 0 route 0
	 * is used. Later calls reuse the same RouteStepOverlay and replace its data, and the contains
	 * check keeps it from being added twice. After zooming to the overlay's span and centring on
	 * it, the route is stored and stepIndex becomes -1, which lets nodeClick act.
	 */
	public  static void showRoute(RouteMapActivity activity,MKDrivingRouteResult result)
	{
		if (activity.routeOverlay == null) {
			activity.routeOverlay = new RouteStepOverlay(activity,activity,activity.mapView);
		}
		activity.routeOverlay.setData(result.getPlan(0).getRoute(0));
		// The plan's distance is shown in metres as given, e.g. 3250 becomes "总距离:3250米".
		activity.totalDistanceView.setText("总距离:" + result.getPlan(0).getDistance() + "米");

		if (!activity.mapView.getOverlays().contains(activity.routeOverlay)) {
			activity.mapView.getOverlays().add(activity.routeOverlay);
		}
		activity.mapView.refresh();

		//缩放并移动地图，使得覆盖物全部可见
		activity.mapView.getController().zoomToSpan(activity.routeOverlay.getLatSpanE6(), activity.routeOverlay.getLonSpanE6());
		activity.mapView.getController().animateTo(activity.routeOverlay.getCenter());

		activity.route = result.getPlan(0).getRoute(0); //记录路线信息  
		activity.stepIndex = -1;

	}
	
	public static void showStep(RouteMapActivity activity,MKStep step)
	{
		activity.drawStepMarker(step);
	}
	
	/**
	 * Must run before a non-null step reaches showStep or drawStepMarker, which add to
	 * markerOverlay without a null check; the contains check keeps the overlay from being added
	 * twice.
	 */
	public static void ensureMarkerOverlay(RouteMapActivity activity)
	{
		if (activity.markerOverlay == null) {
			activity.markerOverlay = new ItemizedOverlay<OverlayItem>(activity.getResources().getDrawable(R.drawable.icon_openmap_focuse_mark), 
					activity.mapView);
		}    	
		//把overlay放入到mapView中
		if (!activity.mapView.getOverlays().contains(activity.markerOverlay)) {
			activity.mapView.getOverlays().add(activity.markerOverlay);
		} 
	}
	
	public static int getStepIndex(RouteMapActivity ac)
	{
		return ac.stepIndex;
	}
	
	public static View getStepDetailView(RouteMapActivity ac)
	{
		return ac.stepDetailView;
	}
	
	public static TextView getStepContentView(RouteMapActivity ac)
	{
		return ac.stepContentView;
	}
	@Override
	public void onCreate(Bundle save) {
		super.onCreate(save);


		buildTitle("路线规划", true, "");

		mapPoiSimpleInfo = (LinearLayout) this
		        .findViewById(R.id.map_poi_simple_info);

		mapPoiSimpleInfo.setVisibility(View.GONE);
		// With a non-null root, inflate attaches routeplan2 inside mapPoiSimpleInfo and returns
		// that root, so both hidden views are the same container.
		poiSimpleInfo = LayoutInflater.from(this).inflate(
		        R.layout.routeplan2, mapPoiSimpleInfo);

		poiSimpleInfo.setVisibility(View.GONE);


		stepDetailView = this.findViewById(R.id.step_detail);
		stepContentView = (TextView) this.findViewById(R.id.step_content);

		//获取导航控制条
		navigationLayout = (LinearLayout) this.findViewById(R.id.navigation);
		preImage = (ImageView) this.findViewById(R.id.pre);
		nextImage = (ImageView) this.findViewById(R.id.next);
		totalDistanceView = (TextView) this.findViewById(R.id.total_distance);

		//处理返回按钮
		Button returnButton = (Button) this.findViewById(R.id.map_title_back);
		returnButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RouteMapActivity.this.finish();
			}
		});


		// One listener serves both arrows; nodeClick tells them apart by comparing the clicked
		// view.
		View.OnClickListener onClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				RouteMapActivity.this.nodeClick(v); 
			}
		};
		//上一步不可点击
		preImage.setImageResource(R.drawable.left_unable);
		preImage.setClickable(false);
		preImage.setOnClickListener(onClickListener);

		nextImage.setImageResource(R.drawable.right);
		nextImage.setClickable(true);
		nextImage.setOnClickListener(onClickListener);

		navigationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// route is null until a search result arrives, so a tap on navigation before then
				// does nothing.
				if (getRoute(RouteMapActivity.this) == null) {
					return;
				}
				// The ends come from the shown route, not from startNode and endNode, with fixed
				// labels.
				NaviPara para = new NaviPara();
				para.startPoint = getRoute(RouteMapActivity.this).getStart();
				para.startName = "从这里开始";
				para.endPoint = getRoute(RouteMapActivity.this).getEnd();
				para.endName = "到这里结束";
				try {
					BaiduMapNavigation.openBaiduMapNavi(para, RouteMapActivity.this);
				} catch (BaiduMapAppNotSupportNaviException e) {
					getLogTag();
					AlertDialog.Builder builder = new AlertDialog.Builder(RouteMapActivity.this);
					builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		});

		//找到路线类型
		Intent intent = this.getIntent();
        Bundle bundle;
		bundle =intent.getExtras();
		// getExtras must not be null here; a missing search type reads as 0, which selects
		// TYPE_ROUTE_OTHER.
		searchType=bundle.getInt(KEY_SEARCH_TYPE);



		//发起路线规划
		switch (searchType) {
		case TYPE_ROUTE_OTHER://上报记录与可停车地点的路线规划 
			String startLocName = bundle.getString(KEY_START_ADDDESC);
			// These ints go straight into GeoPoint, so they must already be in its microdegree
			// form, e.g. 24800000 for 24.8 degrees, matching the 1E6 scaling in finishLocation.
			int startLatitude = bundle.getInt(KEY_START_LATITUDE);
			int startLongitude = bundle.getInt(KEY_START_LONGITUDE);

			//起点为传入的数据
			startNode = new MKPlanNode();
			startNode.name = startLocName;
			startNode.pt = new GeoPoint(startLatitude,startLongitude);


			String endLocName = bundle.getString(KEY_END_ADDDESC);
			int endLatitude = bundle.getInt(KEY_END_LATITUDE);
			int endLongitude= bundle.getInt(KEY_END_LONGITUDE);

			//终点为传入的数据
			endNode = new MKPlanNode();
			endNode.name = endLocName;
			endNode.pt = new GeoPoint(endLatitude,endLongitude);

			if (startNode != null) {
				mapView.getController().animateTo(startNode.pt);
				// Both ends are known, so the driving search starts at once with the given names.
				mMKSearch.drivingSearch(startNode.name, startNode, endNode.name, endNode);
			}
			break;
		case TYPE_MYLOC2PARK://从我的位置到可停车点的路线规划
			// The doubles are cast to int without scaling, so they must already be in GeoPoint's
			// units; a missing extra reads as 0, fails the positive check and leaves endNode
			// unset. The search itself waits for finishLocation.
			double latitude = bundle.getDouble(KEY_LATITUDE, 0);
			double longitude = bundle.getDouble(KEY_LONGITUDE, 0);
			if (latitude > 0 && longitude > 0) {
				mapView.getController().animateTo(new GeoPoint((int)latitude, (int)longitude));
				endNode = new MKPlanNode();
				endNode.pt = new GeoPoint((int)latitude, (int)longitude);
			}
			break;
		// Only the destination is known here; finishLocation starts the search once the device
		// position arrives.
		case TYPE_MYLOC2POI://从我的位置到兴趣点的路线规划
			String endLocNamePOI= bundle.getString(KEY_END_ADDDESC);
			int endLatitude1 = bundle.getInt(KEY_END_LATITUDE);
			int endLongtitude =bundle.getInt(KEY_END_LONGITUDE);
			//终点为传入的数据
			endNode = new MKPlanNode();
			endNode.name = endLocNamePOI;
			endNode.pt = new GeoPoint(endLatitude1,endLongtitude);
			break;
		default:
			break;

		}
		
		// The location service comes from HomeActivity's static field, and its search listener is
		// shared, so the callers are replaced for this screen.
		locService = HomeActivity.locateService;
		searchListener = locService.getSearchListener();
		// a point caller left by the start (city centre) or the bus map would take the drive results first
		searchListener.setGetSearchPointCaller(null);
		searchListener.setDriveRouteCaller(new RouteSearchResultListener(this));
	}


	/**
	 * For the two my-location types, each call with positive coordinates builds a start node by
	 * scaling degrees by 1E6 (24.8 becomes 24800000) and starts a new unnamed driving search to
	 * endNode. Zero or negative coordinates are ignored, as is TYPE_ROUTE_OTHER, which searched in
	 * onCreate.
	 */
	@Override
	public void finishLocation() {
		if (searchType == TYPE_MYLOC2PARK ||searchType==TYPE_MYLOC2POI) {
			double latitude = myLocatoin.getLatitude();
			double longitude = myLocatoin.getLongitude();
			if (latitude > 0 && longitude > 0) {
				startNode = new MKPlanNode();
				startNode.pt = new GeoPoint((int)(latitude*1E6), (int)(longitude*1E6));

				mMKSearch.drivingSearch(null, startNode, null, endNode);
			}
		}
	}


	/**
	 * The first non-null step creates the marker item; later steps move and update that same item,
	 * so this method keeps a single marker. A null step skips the marker but still refreshes the
	 * map.
	 */
	private void drawStepMarker(MKStep step) {
		if (step != null) {
			if (stepMarker == null) {
				stepMarker = new OverlayItem(step.getPoint(), "mark", null);
				markerOverlay.addItem(stepMarker);
			}else {
				stepMarker.setGeoPoint(step.getPoint());    			
				markerOverlay.updateItem(stepMarker);    		
			}
		}
		mapView.refresh();    
	}

	

	/**
	 * Does nothing until showRoute has stored a route. With n = 3 steps, next moves -1 to 0, 1 and
	 * 2 showing each step's text, moves 2 to 3 with the end label, and wraps 3 to -1 with the
	 * begin label; previous walks back the same way, with -1 wrapping to 3. Indexes -1 and n have
	 * no step of their own, so they reuse the points of step 0 and step n-1.
	 */
	public void nodeClick(View v) {
		if (route != null) {
			if (preImage.equals(v) && stepIndex == -1){
				stepIndex = route.getNumSteps();
				stepDetailView.setVisibility(View.VISIBLE);
				stepContentView.setText(R.string.end_tag);
				mapView.getController().animateTo(route.getStep(stepIndex - 1).getPoint());
				drawStepMarker(route.getStep(stepIndex - 1));

			} else if (preImage.equals(v) && stepIndex == 0) {
				stepIndex--;
				stepDetailView.setVisibility(View.VISIBLE);
				stepContentView.setText(R.string.begin_tag);
				mapView.getController().animateTo(route.getStep(0).getPoint());
				drawStepMarker(route.getStep(0));

			} else if (preImage.equals(v) && stepIndex > 0) {
				stepIndex--;
				mapView.getController().animateTo(route.getStep(stepIndex).getPoint());
				drawStepMarker(route.getStep(stepIndex));
				stepDetailView.setVisibility(View.VISIBLE);    		
				stepContentView.setText(route.getStep(stepIndex).getContent());
			} 

			// Each branch here also requires v to be the next arrow, so after the previous-arrow
			// chain has run nothing more changes and one click moves stepIndex once.
			if (nextImage.equals(v) && stepIndex == route.getNumSteps()) {
				stepIndex = -1;
				stepDetailView.setVisibility(View.VISIBLE);
				stepContentView.setText(R.string.begin_tag);
				mapView.getController().animateTo(route.getStep(0).getPoint());
				drawStepMarker(route.getStep(0));

			} else if (nextImage.equals(v) && stepIndex == route.getNumSteps() - 1) {
				// The marker is drawn on the last step before stepIndex rises to n, since
				// getStep(n) would be past the route's end.
				mapView.getController().animateTo(route.getStep(stepIndex).getPoint());
				drawStepMarker(route.getStep(stepIndex));
				stepIndex++;  			
				stepDetailView.setVisibility(View.VISIBLE);
				stepContentView.setText(R.string.end_tag);
			} else if (nextImage.equals(v) && stepIndex < route.getNumSteps() - 1 ) {
				stepIndex++;
				mapView.getController().animateTo(route.getStep(stepIndex).getPoint());
				drawStepMarker(route.getStep(stepIndex));
				stepDetailView.setVisibility(View.VISIBLE);    		
				stepContentView.setText(route.getStep(stepIndex).getContent());
			}


			// Arrow states follow the new index: previous is disabled only at -1 and next only at
			// n - 1.
			if (stepIndex == -1) {
				preImage.setImageResource(R.drawable.left_unable);
				preImage.setClickable(false);
			} else {
				preImage.setImageResource(R.drawable.left);
				preImage.setClickable(true);
			}

			if (stepIndex == route.getNumSteps() -1) {
				nextImage.setImageResource(R.drawable.right_unable);
				nextImage.setClickable(false);
			} else {
				nextImage.setImageResource(R.drawable.right);
				nextImage.setClickable(true);
			}
		}
	}

	//回退到上个页面
	public void goBack(View v) {
		finish();
	}

}
