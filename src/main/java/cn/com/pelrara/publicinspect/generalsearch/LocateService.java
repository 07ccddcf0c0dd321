/*
 * Service that owns the Baidu map manager, the POI search and the location client. onCreate starts
 * the manager and search with the manifest key, records whether both started in baiduSDKValid, and
 * starts location updates every SCAN_SPAN milliseconds to a LocationReceiver. The latest location
 * is kept in lastLocation, written through assignLastLocation. A multi-keyword nearby search
 * clears myRes, configures the shared MySearchListener and runs a SearchRequestTask on a new
 * thread; results are shown through poiAdapter in a list view built on demand. The static
 * locateFinish holds the one screen callback meant to receive locations.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.LocationReceiver;
import cn.com.pelrara.publicinspect.MapPermissionListener;
import cn.com.pelrara.publicinspect.MultiPoiSearchFinishListener;
import cn.com.pelrara.publicinspect.SearchRequestTask;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务：持有百度地图引擎、检索和定位客户端，保存最近一次定位结果
 */
public class LocateService extends Service {

	/** 定位间隔（毫秒） */
	private static final int SCAN_SPAN = 5000;
	/** 当前界面的定位回调，同一时间只有一个 */
	public static ILocateFinish locateFinish;
	/**
	 * Static, so it is shared by every instance; it is read and written only through the static
	 * accessors.
	 */
	private static boolean sendBroadcast = false;

	/**
	 * Public flags used by other classes. Here only isRequest, set in requestLocation, and
	 * isLocateSearch, set in the multi-keyword search, are written.
	 */
	public boolean isFirstLoc = true;
	public boolean isLocateSearch = false;
	public boolean isRequest = false;
	public View listLayout;
	/**
	 * Collected results of a multi-keyword search; it is cleared while holding its own monitor.
	 */
	public final List<MKPoiInfo> myRes = new ArrayList<MKPoiInfo>();

	private BDLocation lastLocation;
	private LocationClient locationClient;
	private BMapManager mBMapMan;
	private MKSearch mMKSearch;
	private MySearchListener searchListener;
	/**
	 * True only when both init calls returned true.
	 */
	private boolean baiduSDKValid;
	private POILocationAdapter poiAdapter;
	private AdapterView.OnItemClickListener listViewClick;
	private final IBinder binder = new MyBinder();

	public interface ILocateFinish {
		void onfinish(BDLocation location);
	}

	public class MyBinder extends Binder {
		public LocateService getService() {
			return LocateService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mBMapMan = new BMapManager(getApplicationContext());
		mMKSearch = new MKSearch();
		searchListener = new MySearchListener(null, mMKSearch);
		// The && short-circuits, so mMKSearch.init is never called when the manager's init fails.
		baiduSDKValid = mBMapMan.init(getMapKey(), new MapPermissionListener(this)) && mMKSearch.init(mBMapMan, searchListener);
		// The manager is started whether or not init succeeded.
		mBMapMan.start();
		poiAdapter = new POILocationAdapter(this);
		LocationClientOption option = new LocationClientOption();
		// Requests address data with results, and repeats every SCAN_SPAN, which is 5000 ms, so
		// one location every five seconds.
		option.setAddrType("all");
		option.setScanSpan(SCAN_SPAN);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new LocationReceiver(this));
		locationClient.start();
	}

	/** 百度地图的key，取自AndroidManifest中application的meta-data */
	private String getMapKey() {
		try {
			Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			// A missing meta-data bundle or key yields "", and that value is passed to init.
			return meta == null ? "" : meta.getString("com.baidu.lbsapi.API_KEY", "");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command either asks a running client for a location at once or starts it
		// again. START_STICKY asks the system to recreate the service if it is killed.
		if (locationClient.isStarted()) {
			locationClient.requestLocation();
		} else {
			locationClient.start();
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// The location client is stopped before the map manager is stopped and destroyed.
		locationClient.stop();
		mBMapMan.stop();
		mBMapMan.destroy();
		super.onDestroy();
	}

	/** 用户主动发起的定位，失败时提示 */
	public void requestLocation() {
		isRequest = true;
		// On a non-zero result the client is started rather than the request repeated.
		if (locationClient.requestLocation() != 0) {
			locationClient.start();
		}
	}

	public BDLocation getLastLocation() {
		return lastLocation;
	}

	/**
	 * Static accessors for lastLocation, used where the location is written or read by other
	 * classes.
	 */
	public static void assignLastLocation(LocateService service, BDLocation location) {
		service.lastLocation = location;
	}

	public static BDLocation fetchLastLocation(LocateService service) {
		return service.lastLocation;
	}

	public BMapManager getmBMapMan() {
		return mBMapMan;
	}

	public MKSearch getmMKSearch() {
		return mMKSearch;
	}

	public MySearchListener getSearchListener() {
		return searchListener;
	}

	public static MySearchListener peekSearchListener(LocateService service) {
		return service.searchListener;
	}

	public boolean isBaiduSDKValid() {
		return baiduSDKValid;
	}

	public static boolean isSendBroadcast() {
		return sendBroadcast;
	}

	public static void setSendBroadcast(boolean send) {
		sendBroadcast = send;
	}

	public static POILocationAdapter getPoiAdapter(LocateService service) {
		return service.poiAdapter;
	}

	/** 在某点周边按一个关键字检索，结果交给检索监听 */
	public void requestSearch(String key, GeoPoint point, int radius) {
		// Unlike the array overload, this one neither clears myRes nor changes the search
		// listener's key index, caller or multi-search mode.
		mMKSearch.poiSearchNearBy(key, point, radius);
	}

	/** 依次按多个关键字检索周边，全部返回后列表更新并发送searchfinish广播 */
	public void requestSearch(String[] keys, GeoPoint point, int radius) {
		// Order matters. myRes is cleared and the listener reset to key index 0 with its caller
		// and multi mode set before the thread issues any search, so the first result is handled
		// as the first key.
		synchronized (myRes) {
			myRes.clear();
		}
		isLocateSearch = true;
		searchListener.setKeyIndex(0);
		searchListener.setCaller(new MultiPoiSearchFinishListener(this, keys));
		searchListener.setMutiSerach(true);
		new Thread(new SearchRequestTask(this, keys, point, radius)).start();
	}

	public void setOnListViewClick(AdapterView.OnItemClickListener listener) {
		listViewClick = listener;
		// The cast holds because getListLayout only ever stores a ListView here.
		if (listLayout != null) {
			((ListView) listLayout).setOnItemClickListener(listener);
		}
	}

	/** 周边检索结果列表，listLayout为空或不属于该context时按context新建 */
	public View getListLayout(Context context) {
		// Compared by reference, so a different screen gets its own new list; the adapter and the
		// stored click listener are reattached to it.
		if (listLayout == null || listLayout.getContext() != context) {
			ListView list = new ListView(context);
			list.setAdapter(poiAdapter);
			list.setOnItemClickListener(listViewClick);
			listLayout = list;
		}
		return listLayout;
	}
}
