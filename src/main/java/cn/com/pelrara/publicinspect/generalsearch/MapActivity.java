/*
 * Map screen using the map engine, search and last location of HomeActivity's LocateService; if
 * that service is null the map still shows, but without search or locating. onCreate centres the
 * map on a point passed in the intent and marks it, else on the last location, else on SysConfig's
 * map centre. While the screen is resumed its locateFinish is the service's static callback. The
 * pull button switches between the result list and the map only in SEARCH_RES status, which
 * switchToStatus sets.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.MapLocateFinishListener;
import cn.com.pelrara.publicinspect.MapViewCallback;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地图浏览：地图、我的位置图层、缩放与定位按钮、检索结果列表和简要信息面板。
 * 直接打开时可带"title"，或带"coordinateX"（经度）与"coordinateY"（纬度）标出一个点。
 */
public class MapActivity extends BaseActivity implements OnClickListener {

	/** 为true时我的位置取自保存的城市位置，不用真实定位 */
	public static boolean IS_TEST = false;

	/**
	 * AUTO隐藏切换按钮，SEARCH_RES时切换按钮在结果列表与地图之间切换
	 */
	public enum MapStatus {
		AUTO, SEARCH, SEARCH_RES
	}

	public MyMapView mapView;
	public LocationData locData;
	/**
	 * Last location copied from the service in onCreate and in requestLocClick.
	 */
	public BDLocation myLocatoin;
	public LocationOverlay myOverLay;
	protected MKSearch mMKSearch;
	public LocateService locateService;
	/**
	 * Installed as LocateService.locateFinish in onResume and removed in onPause.
	 */
	public LocateService.ILocateFinish locateFinish = new MapLocateFinishListener(this);
	public StepLoadListView searchListView;
	public LinearLayout searchListViewPanel;
	public LinearLayout mapPoiSimpleInfo;
	public View poiSimpleInfo;
	protected View rl_tile;
	protected View rl_bus_tiel;
	private TextView titleView;
	private Button backButton;
	private Button pullImgView;
	/**
	 * Starts in AUTO, so the pull button does nothing until switchToStatus moves to SEARCH_RES.
	 */
	private MapStatus mapStatus = MapStatus.AUTO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapfragment);
		mapView = (MyMapView) findViewById(R.id.map_view);
		rl_tile = findViewById(R.id.map_title);
		rl_bus_tiel = findViewById(R.id.map_bus_title);
		titleView = (TextView) findViewById(R.id.map_title_txt);
		backButton = (Button) findViewById(R.id.map_title_back);
		pullImgView = (Button) findViewById(R.id.pull_img);
		searchListViewPanel = (LinearLayout) findViewById(R.id.map_search_list_panel);
		searchListView = (StepLoadListView) findViewById(R.id.map_poi_detail_info_listview);
		mapPoiSimpleInfo = (LinearLayout) findViewById(R.id.map_poi_simple_info);
		pullImgView.setOnClickListener(this);
		findViewById(R.id.map_zoomin).setOnClickListener(this);
		findViewById(R.id.map_zoomout).setOnClickListener(this);
		findViewById(R.id.map_imgLocate).setOnClickListener(this);

		// 地图引擎、检索和定位都来自首页绑定的定位服务
		locateService = HomeActivity.locateService;
		// Without a service, mMKSearch and myLocatoin stay null and no map view listener is
		// registered.
		if (locateService != null) {
			mMKSearch = locateService.getmMKSearch();
			mapView.regMapViewListener(locateService.getmBMapMan(), new MapViewCallback(this));
			myLocatoin = locateService.getLastLocation();
		}
		myOverLay = new LocationOverlay(mapView);
		myOverLay.enableCompass();
		mapView.getController().enableClick(true);
		// Opens at zoom level 16.
		mapView.getController().setZoom(16);

		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		buildTitle(title == null ? "地图浏览" : title, true, "");
		// Missing extras default to 0, and only a point with both values above 0 is used, so a
		// zero or negative coordinate draws no marker.
		double x = intent.getDoubleExtra("coordinateX", 0), y = intent.getDoubleExtra("coordinateY", 0);
		GeoPoint center = SysConfig.getMapCenter();
		if (x > 0 && y > 0) {
			// GeoPoint takes microdegrees, latitude first. For example coordinateY 25.5 and
			// coordinateX 118.5 give GeoPoint(25500000, 118500000).
			center = new GeoPoint((int) (y * 1E6), (int) (x * 1E6));
			ItemizedOverlay<OverlayItem> marker = new ItemizedOverlay<OverlayItem>(getResources().getDrawable(R.drawable.mid_marker), mapView);
			marker.addItem(new OverlayItem(center, "", ""));
			mapView.getOverlays().add(marker);
		} else if (myLocatoin != null) {
			// With no intent point, the last known location is used; with neither, the configured
			// centre set above stays.
			center = toGeoPoint(myLocatoin);
		}
		mapView.getController().setCenter(center);
	}

	private static GeoPoint toGeoPoint(BDLocation location) {
		// The int cast truncates anything below one microdegree.
		return new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
	}

	/**
	 * 标题栏在地图布局内，返回按钮关闭本页面
	 */
	public void buildTitle(String title, boolean showBack, String backTxt) {
		titleView.setText(title);
		if (showBack) {
			backButton.setVisibility(View.VISIBLE);
			// A null or empty backTxt keeps the button's text from the layout.
			if (backTxt != null && !"".equals(backTxt)) {
				backButton.setText(backTxt);
			}
			// A new listener is set on each call, replacing any earlier one.
			backButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			backButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 发起一次定位，并先把地图移到上一次的位置；新位置由locateFinish送到
	 */
	public void requestLocClick(boolean ignoreCurrentMapHasLocated) {
		if (locateService == null) {
			return;
		}
		// The new location arrives later through locateFinish. Meanwhile the map is moved to the
		// location the service already held, read right after the request.
		locateService.requestLocation();
		myLocatoin = locateService.getLastLocation();
		if (myLocatoin != null) {
			mapView.getController().animateTo(toGeoPoint(myLocatoin));
		}
	}

	/**
	 * 每次定位完成、我的位置图层更新之后调用，子类按需处理
	 */
	public void finishLocation() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_zoomin:
			mapView.getController().zoomIn();
			break;
		case R.id.map_zoomout:
			mapView.getController().zoomOut();
			break;
		case R.id.map_imgLocate:
			requestLocClick(false);
			break;
		case R.id.pull_img:
			// 结果状态下在列表与地图之间切换
			if (mapStatus == MapStatus.SEARCH_RES) {
				if (searchListViewPanel.getVisibility() != View.GONE) {
					searchListViewPanel.setVisibility(View.GONE);
					mapPoiSimpleInfo.setVisibility(View.VISIBLE);
					// The label names the view the next click shows: 2 while the map is showing, 0
					// while the list is showing.
					setPullImgState(2);
					// The map is refreshed once the list panel no longer covers it.
					mapView.refresh();
				} else {
					searchListViewPanel.setVisibility(View.VISIBLE);
					// bringToFront keeps the panel drawn above the map.
					searchListViewPanel.bringToFront();
					mapPoiSimpleInfo.setVisibility(View.GONE);
					setPullImgState(0);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 0：地图，1：搜索，2：列表，其他值隐藏按钮
	 */
	public void setPullImgState(int status) {
		// Any other value, such as the 100 used in switchToStatus, hides the button and returns
		// before setEnabled.
		switch (status) {
		case 0:
			pullImgView.setText("\u5730\u56fe");
			break;
		case 1:
			pullImgView.setText("\u641c\u7d22");
			break;
		case 2:
			pullImgView.setText("\u5217\u8868");
			break;
		default:
			pullImgView.setVisibility(View.GONE);
			return;
		}
		pullImgView.setVisibility(View.VISIBLE);
		pullImgView.setEnabled(true);
	}

	/**
	 * First adjusts the button for the status being left, then for the one entered, and the second
	 * call wins. SEARCH to AUTO runs state 0 then 100, so the button ends hidden. AUTO to SEARCH
	 * changes nothing, and entering SEARCH_RES always shows the button in state 0.
	 */
	public void switchToStatus(MapStatus status) {
		if (mapStatus == MapStatus.SEARCH) {
			setPullImgState(0);
		} else if (mapStatus == MapStatus.SEARCH_RES) {
			setPullImgState(100);
		}
		if (status == MapStatus.AUTO) {
			setPullImgState(100);
		} else if (status == MapStatus.SEARCH_RES) {
			setPullImgState(0);
		}
		mapStatus = status;
	}

	@Override
	protected void onResume() {
		// The callback is installed before super.onResume and before the map view resumes.
		LocateService.locateFinish = locateFinish;
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		// 只有在前台时接收定位结果
		if (LocateService.locateFinish == locateFinish) {
			LocateService.locateFinish = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}
}
