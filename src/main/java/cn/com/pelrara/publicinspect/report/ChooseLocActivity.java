/*
 * Map screen that either lets the user pick a location and return it, or only shows one, depending
 * on the mode passed in the intent. onCreate finds the start point in this order: the intent's
 * three-string location; otherwise the locate service's last fix when the chosen city is the
 * current city; otherwise the stored city address and the configured map centre. It then centres
 * the map and adds a marker overlay. In choose mode a map touch listener and a geo-decode listener
 * get this activity and a Handler, and the static accessors let such callback classes read and set
 * its fields, including the querying flag that confirm checks. The geo-decode caller is detached
 * on pause and stop and reattached on resume.
 */
package cn.com.pelrara.publicinspect.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.ChooseLocGeoDecodeListener;
import cn.com.pelrara.publicinspect.ChooseLocMapTouchListener;
import cn.com.pelrara.publicinspect.ChooseLocOverlay;
import cn.com.pelrara.publicinspect.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspect.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地图上选择或查看位置
 */
public class ChooseLocActivity extends MapActivity {

	// 地址
	private TextView addrText;
	// 选择位置模式
	public static int MAP_MODEL_CHOOSELOC = 0;
	// 查看位置模式
	public static int MAP_MODEL_VIEWLOC = 1;
	private Button confirmButton;
	private BaseItemedOverlay overlay;
	OverlayItem overlayItem;
	private String address = "";// 用于显示和回传展示
	GeoPoint geoPoint;
	String district;
	String street;
	/**
	 * While true, the confirm button shows a wait toast instead of returning a result.
	 */
	boolean querying;
	private MySearchListener.GeoDecoderCaller geoDecoderCaller;
	protected MySearchListener searchListener;
	private boolean showTip = true;
	private TextView tipText;
	private int mapModel = MAP_MODEL_CHOOSELOC;

	// 供其他包中的回调类访问本页面状态
	public static TextView getTipView(ChooseLocActivity activity) {
		return activity.tipText;
	}

	/**
	 * Each static setter returns the value it just assigned.
	 */
	public static OverlayItem setOverlayItem(ChooseLocActivity activity, OverlayItem overlayItem) {
		activity.overlayItem = overlayItem;
		return overlayItem;
	}

	public static GeoPoint setGeoPoint(ChooseLocActivity activity, GeoPoint geoPoint) {
		activity.geoPoint = geoPoint;
		return geoPoint;
	}

	public static String setAddress(ChooseLocActivity activity, String address) {
		activity.address = address;
		return address;
	}

	public static boolean setQuerying(ChooseLocActivity activity, boolean querying) {
		activity.querying = querying;
		return querying;
	}

	public static String setDistrict(ChooseLocActivity activity, String district) {
		activity.district = district;
		return district;
	}

	/**
	 * Always returns false after clearing the flag.
	 */
	public static boolean disableTip(ChooseLocActivity activity) {
		activity.showTip = false;
		return false;
	}

	public static TextView getAddrView(ChooseLocActivity activity) {
		return activity.addrText;
	}

	public static String setStreet(ChooseLocActivity activity, String street) {
		activity.street = street;
		return street;
	}

	public static MKSearch getMKSearch(ChooseLocActivity activity) {
		return activity.mMKSearch;
	}

	public static OverlayItem getOverlayItem(ChooseLocActivity activity) {
		return activity.overlayItem;
	}

	public static BaseItemedOverlay getOverlay(ChooseLocActivity activity) {
		return activity.overlay;
	}

	public static String getAddress(ChooseLocActivity activity) {
		return activity.address;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Expected as three strings: latitude E6, longitude E6, then the address text.
		String[] location = intent.getStringArrayExtra("location");
		mapModel = intent.getIntExtra("mapModel", MAP_MODEL_CHOOSELOC);

		mapPoiSimpleInfo = (LinearLayout) findViewById(R.id.map_poi_simple_info);
		// With a non-null root, inflate attaches the layout and returns the root, so the lookups
		// below search the panel container.
		poiSimpleInfo = LayoutInflater.from(this).inflate(
				R.layout.choose_location_map, mapPoiSimpleInfo);
		addrText = (TextView) poiSimpleInfo
				.findViewById(R.id.choose_location_map_addr);
		tipText = (TextView) poiSimpleInfo
				.findViewById(R.id.choose_location_map_tip);
		confirmButton = (Button) poiSimpleInfo
				.findViewById(R.id.choose_location_map_confirm_btn);
		// 选择位置
		if (mapModel == MAP_MODEL_CHOOSELOC) {
			buildTitle("选择位置", true, "");
			if (showTip) {
				tipText.setText("长按地图可以修改位置");
				tipText.setVisibility(View.VISIBLE);
			} else {
				tipText.setVisibility(View.GONE);
			}
			confirmButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 判断是否正在查询地址
							if (querying) {
								Toast.makeText(ChooseLocActivity.this,
										"正在查询地址信息，请稍后", Toast.LENGTH_SHORT)
										.show();
							} else {
								Intent data = new Intent();
								// 添加区县街道信息
								if (district != null && !"".equals(district)) {
									data.putExtra("district", district);
								}
								if (street != null && !"".equals(street)) {
									data.putExtra("street", street);
								}
								// E6 integers are divided back to degrees, e.g. 24500000 becomes
								// 24.5.
								data.putExtra("latitude",
										geoPoint.getLatitudeE6() / 1E6);
								data.putExtra("longtitude",
										geoPoint.getLongitudeE6() / 1E6);
								data.putExtra("addressDesc", address);
								ChooseLocActivity.this.setResult(Activity.RESULT_OK, data);
								ChooseLocActivity.this.finish();
							}
						}
					});
		} else {
			buildTitle("查看位置", true, "");
			tipText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
		}
		this.searchListener = locateService.getSearchListener();
		
		// The address is taken even when the coordinates fail. Each coordinate parses with -1 as
		// the default, and only values above zero build a point.
		if (location != null && location.length == 3) {
			this.address = location[2];
			int latitude = TypeConvert.parseInt(location[0], -1);
			int longtitude = TypeConvert.parseInt(location[1], -1);
			if (latitude > 0 && longtitude > 0) {
				this.geoPoint = new GeoPoint(latitude, longtitude);
			}
		}
		// With no usable point or address from the intent, the start position is rebuilt from the
		// service or the stored city.
		if (address == null || geoPoint == null) {
			// The chosen city code is compared case-insensitively with the current and senior city
			// codes; a match means the device's own fix is used.
			if (SysConfig.getNowcitycode().equalsIgnoreCase(
					SharedPrefTool.getValue("SP_CHOOSED_CITY",
							"CHOOSED_CITY_CODE", ""))
					|| SysConfig.getNowSeniorCityCode().equalsIgnoreCase(
							SharedPrefTool.getValue("SP_CHOOSED_CITY",
									"CHOOSED_CITY_CODE", ""))) {
				BDLocation local = locateService.getLastLocation();
				// A null fix, these loc types, or any type above 162 counts as failed; returning
				// here skips centring, the marker and the listeners.
				if (local == null || local.getLocType() == 62 || local.getLocType() == 63|| local.getLocType() > 162) {
					Toast.makeText(this, "位置初始化失败，请检查网络", Toast.LENGTH_LONG).show();
					Logger.warn("[ChooseLocActivity]", "上报问题选择位置我的位置获取失败");
					return;
				}
				this.address = local.getAddrStr();
				this.district = local.getDistrict();
				this.street = local.getStreet();
				// Degrees are scaled to E6 and truncated to int, e.g. 24.5000009 becomes 24500000.
				this.geoPoint = new GeoPoint((int) (local.getLatitude() * 1E6),
						(int) (local.getLongitude() * 1E6));
			} else {
				// A different city falls back to its stored address and the configured map centre;
				// district and street stay unset.
				this.address = SharedPrefTool.getValue("SP_CHOOSED_CITY",
						"CHOOSED_CITY_ADDR", "");
				this.geoPoint = SysConfig.getMapCenter();
			}
		}

		mapView.getController().setCenter(geoPoint);//把地图中心点设为该位置
		this.addrText.setText(address);//设置addr信息
		overlayItem = new OverlayItem(geoPoint, "", "");
		mapPoiSimpleInfo.setVisibility(View.VISIBLE);//设置地址层显示
		// Created in onCreate, so it is bound to the main thread; both listeners share it.
		final Handler handler = new Handler();
		if (mapModel == MAP_MODEL_CHOOSELOC) {
			mapView.regMapTouchListner(new ChooseLocMapTouchListener(this, handler));
			geoDecoderCaller = new ChooseLocGeoDecodeListener(this, handler);
			searchListener.setGeoDecoderCaller(geoDecoderCaller);
			Toast.makeText(this, "长按地图可以修改位置", Toast.LENGTH_LONG).show();
		}
		// The overlay holds the single marker item; the refresh below redraws the map with it.
		overlay = new ChooseLocOverlay(this, getResources().getDrawable(R.drawable.mid_marker), mapView);
		overlay.addItem(overlayItem);
		mapView.getOverlays().add(overlay);
		mapView.refresh();//就是添加一个覆盖物，标记落位位置点

	}
	@Override
	public void onPause() {
		// Detaching here stops geo-decode results from reaching the paused screen; IS_TEST is
		// restored from config and is forced false again on resume.
		searchListener.setGeoDecoderCaller(null);
		IS_TEST = SysConfig.isDBdata();
		super.onPause();
	}

	@Override
	public void onStop() {
		// Detaches again in case onStop runs without the pause path having done it.
		searchListener.setGeoDecoderCaller(null);
		super.onStop();
	}

	@Override
	public void onResume() {

		super.onResume();
		// In view mode geoDecoderCaller is never set, so null is attached.
		this.searchListener.setGeoDecoderCaller(geoDecoderCaller);
		IS_TEST = false;
	}
	
}
