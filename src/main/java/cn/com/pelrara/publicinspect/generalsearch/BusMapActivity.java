/*
 * Map screen that plans a driving, transit or walking route in the current city. Start and end
 * come from intent extras as integer microdegrees. The three title buttons set searchType and mark
 * one button as selected. When a destination was supplied, each button also starts the matching
 * Baidu search. The start point is taken from the extras, or else from the current location.
 * Public static accessors let other classes read and set this activity's private fields.
 * RouteSearchListener and LocateFinishListener are built with this instance in onCreate.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.LocateFinishListener;
import cn.com.pelrara.publicinspect.RouteSearchListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class BusMapActivity extends MapActivity{

	private Button backButton;
	Button carButton, busButton;
	private Button walkingButton;
	private TextView hintView;
	EditText startEdit, endEdit;
	
	private LinearLayout planLayout;	//线路列表布局
	private ListView planList;
	private ArrayAdapter<String> planAdapter;
	
	protected MySearchListener searchListener;
	private MySearchListener.GetSearchPoint searchPointCaller;
	
	/**
	 * Set to true only through setLocated; nothing in this class clears it.
	 */
	private boolean located = false;
	/**
	 * Holds one of the RouteSearchType codes. It stays bus unless a destination is supplied, in
	 * which case onCreate switches it to walking.
	 */
	int searchType = RouteSearchType.ROUTE_SEARCH_BUS;
    /**
     * Coordinates are degrees times 1e6 as ints, the same scale that locData is converted to
     * below. A value of 0 means no coordinate was supplied.
     */
    int startLat = 0, startLon = 0, endLat = 0, endLon = 0;
    /**
     * Becomes true only in onCreate, when both end coordinates are positive. Searches from the
     * buttons run only while it is true.
     */
    boolean hasRoute = false;	//是否已经有路线了
	
	/**
	 * Mode codes that are compared against searchType in the click handler.
	 */
	public static class RouteSearchType {
		public static int ROUTE_SEARCH_CAR = 0, ROUTE_SEARCH_BUS = 1, ROUTE_SEARCH_WALKING = 2;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		
    	Intent intent = getIntent();
    	// A missing extra reads as 0, which the checks below treat as absent.
    	startLat = intent.getIntExtra("startLat", 0);
		startLon = intent.getIntExtra("startLon", 0);
		endLat = intent.getIntExtra("endLat", 0);
		endLon = intent.getIntExtra("endLon", 0);
    	
    	// Hides rl_tile and shows rl_bus_tiel; both are inherited from MapActivity.
    	rl_tile.setVisibility(View.GONE);
     	rl_bus_tiel.setVisibility(View.VISIBLE);
		
		backButton = (Button) findViewById(R.id.map_bus_title_back);
		carButton = (Button) findViewById(R.id.map_bus_title_car);
		busButton = (Button) findViewById(R.id.map_bus_title_bus);
		walkingButton = (Button) findViewById(R.id.map_bus_title_walking);
		
		planLayout = (LinearLayout) findViewById(R.id.map_route_plan);
		planList = (ListView) findViewById(R.id.map_route_plan_list);
		
		// Only strictly positive values count, so a zero or negative latitude or longitude is
		// treated as no destination. For example, endLat 24880000 and endLon 118680000 set
		// hasRoute and select walking.
		if(endLat > 0 && endLon > 0){
			hasRoute = true;
			searchType = RouteSearchType.ROUTE_SEARCH_WALKING;	//默认显示步行的搜索路线
		}else{
			hintView.setVisibility(View.VISIBLE);
			endEdit.setVisibility(View.VISIBLE);

			startEdit.setHint("起始位置");
			endEdit.setHint("目标位置");
		}
		
		View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.map_bus_title_back:
					finish();
					break;
				case R.id.map_bus_title_car:
					// Each case first sets searchType, so only one branch of the later if-chain
					// runs. The car case always calls drivingSearch, the bus case transitSearch,
					// and the walking case walkingSearch.
					searchType = RouteSearchType.ROUTE_SEARCH_CAR;
					carButton.setSelected(true);
					busButton.setSelected(false);
					walkingButton.setSelected(false);
					if(hasRoute){
						MKPlanNode stNode = new MKPlanNode();
						MKPlanNode enNode = new MKPlanNode();
						if(endLat > 0 && endLon > 0){
							// The start point is chosen in this order: the intent start, then
							// locData scaled to microdegrees, and otherwise pt is left unset. For
							// example, latitude 24.88 becomes 24880000.
							if(startLat > 0 && startLon > 0){
								stNode.pt = new GeoPoint(startLat, startLon);
							}else if(locData != null && locData.longitude > 0 && locData.latitude > 0){
								stNode.pt = new GeoPoint((int)(locData.latitude * 1e6),(int)( locData.longitude * 1e6));
							}
							enNode.pt = new GeoPoint(endLat, endLon);
						}else{
							stNode.name = startEdit.getText().toString();
							enNode.name = endEdit.getText().toString();
						}
						
						if(searchType == RouteSearchType.ROUTE_SEARCH_CAR){	//驾车
							// Driving and walking searches take a city for both ends, while
							// transit takes a single city.
							mMKSearch.drivingSearch(SysConfig.getNowcityName(), stNode, SysConfig.getNowcityName(), enNode);
						}else if(searchType == RouteSearchType.ROUTE_SEARCH_BUS){	//公交
							mMKSearch.transitSearch(SysConfig.getNowcityName(), stNode, enNode);
						}else if(searchType == RouteSearchType.ROUTE_SEARCH_WALKING){
							mMKSearch.walkingSearch(SysConfig.getNowcityName(), stNode, SysConfig.getNowcityName(), enNode);
						}
					}
					break;
				case R.id.map_bus_title_bus:
					searchType = RouteSearchType.ROUTE_SEARCH_BUS;
					carButton.setSelected(false);
					busButton.setSelected(true);
					walkingButton.setSelected(false);
					if(hasRoute){
						MKPlanNode stNode = new MKPlanNode();
						MKPlanNode enNode = new MKPlanNode();
						if(endLat > 0 && endLon > 0){
							if(startLat > 0 && startLon > 0){
								stNode.pt = new GeoPoint(startLat, startLon);
							}else if(locData != null && locData.longitude > 0 && locData.latitude > 0){
								stNode.pt = new GeoPoint((int)(locData.latitude * 1e6),(int)( locData.longitude * 1e6));
							}
							enNode.pt = new GeoPoint(endLat, endLon);
						}else{
							stNode.name = startEdit.getText().toString();
							enNode.name = endEdit.getText().toString();
						}
						
						if(searchType == RouteSearchType.ROUTE_SEARCH_CAR){	//驾车
							mMKSearch.drivingSearch(SysConfig.getNowcityName(), stNode, SysConfig.getNowcityName(), enNode);
						}else if(searchType == RouteSearchType.ROUTE_SEARCH_BUS){	//公交
							mMKSearch.transitSearch(SysConfig.getNowcityName(), stNode, enNode);
						}else if(searchType == RouteSearchType.ROUTE_SEARCH_WALKING){
							mMKSearch.walkingSearch(SysConfig.getNowcityName(), stNode, SysConfig.getNowcityName(), enNode);
						}
					}
					break;
				case R.id.map_bus_title_walking:
					searchType = RouteSearchType.ROUTE_SEARCH_WALKING;
					carButton.setSelected(false);
					busButton.setSelected(false);
					walkingButton.setSelected(true);
					if(hasRoute){
						MKPlanNode stNode = new MKPlanNode();
						MKPlanNode enNode = new MKPlanNode();
						if(endLat > 0 && endLon > 0){
							if(startLat > 0 && startLon > 0){
								stNode.pt = new GeoPoint(startLat, startLon);
							}else if(locData != null && locData.longitude > 0 && locData.latitude > 0){
								stNode.pt = new GeoPoint((int)(locData.latitude * 1e6),(int)( locData.longitude * 1e6));
							}
							enNode.pt = new GeoPoint(endLat, endLon);
						}else{
							stNode.name = startEdit.getText().toString();
							enNode.name = endEdit.getText().toString();
						}
						
						if(searchType == RouteSearchType.ROUTE_SEARCH_CAR){	//驾车
							mMKSearch.drivingSearch(SysConfig.getNowcityName(), stNode, SysConfig.getNowcityName(), enNode);
						}else if(searchType == RouteSearchType.ROUTE_SEARCH_BUS){	//公交
							mMKSearch.transitSearch(SysConfig.getNowcityName(), stNode, enNode);
						}else if(searchType == RouteSearchType.ROUTE_SEARCH_WALKING){
							mMKSearch.walkingSearch(SysConfig.getNowcityName(), stNode, SysConfig.getNowcityName(), enNode);
						}
					}
					break;
				}
			}
		};
		// The initial highlight matches the default searchType. Nothing here starts a search; it
		// only marks a button.
		if(hasRoute){
			walkingButton.setSelected(true);
		}else{
			busButton.setSelected(true);
		}
		backButton.setOnClickListener(clickListener);
		carButton.setOnClickListener(clickListener);
		busButton.setOnClickListener(clickListener);
		walkingButton.setOnClickListener(clickListener);
		
        // locateService and locateFinish are inherited. The service's search listener gets a
        // RouteSearchListener bound to this activity as its callback for search points.
        searchListener = locateService.getSearchListener();
        searchPointCaller = new RouteSearchListener(this);
        searchListener.setGetSearchPointCaller(searchPointCaller);
        locateFinish = new LocateFinishListener(this);
        
    }
    
    public static boolean isLocated(BusMapActivity activity){
    	return activity.located;
    }
    
    public static Button getWalkingButton(BusMapActivity activity){
    	return activity.walkingButton;
    }
    
    public static LinearLayout getPlanLayout(BusMapActivity activity) {
		return activity.planLayout;
	}
    
    /**
     * Always stores true and returns true.
     */
    public static boolean setLocated(BusMapActivity activity){
    	return activity.located = true;
    }
    
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public static ArrayAdapter getPlanAdapter(BusMapActivity activity){
		return activity.planAdapter;
	}
	
	public static ListView getPlanList(BusMapActivity activity){
		return activity.planList;
	}
	/**
	 * Stores the adapter and returns it.
	 */
	public static ArrayAdapter setPlanAdapter(BusMapActivity activity, ArrayAdapter adapter){
		return activity.planAdapter = adapter;
	}

	public static int getEndLat(BusMapActivity activity){
		return activity.endLat;
	}

	public static int getEndLon(BusMapActivity activity){
		return activity.endLon;
	}

	/**
	 * Both overlays start as null, and nothing in this class assigns them.
	 */
	public TransitOverlay transitOverlay = null;		//公交
	public RouteOverlay routeOverlay = null;
}
