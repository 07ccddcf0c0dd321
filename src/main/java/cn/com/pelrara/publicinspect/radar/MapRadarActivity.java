/*
 * Finds the user's location, then asks every point-of-interest type for its points within
 * SEARCH_RADIUS and draws them on the radar panel. Types come from shared preferences, each
 * wrapped in a MapRadarItem whose source does the search, and RadarItemCallback receives each
 * result. The static helpers give that callback and MapRadarRefreshTask access to the activity's
 * state. radarStatus drives the panel animation and tip, resultsByItem keeps points per type name,
 * and itemIndex picks the highlighted type that a Timer cycles every few seconds until pause.
 */
package cn.com.pelrara.publicinspect.radar;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.MapRadarRefreshTask;
import cn.com.pelrara.publicinspect.MapRadarState;
import cn.com.pelrara.publicinspect.RadarItemCallback;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspect.widget.MapRadarPanel;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 地图雷达：在雷达面板上画出我周边各类兴趣点，点击某类打开其列表
 */
public class MapRadarActivity extends BaseActivity {

	/**
	 * In metres; used both as the search distance and as the cutoff when placing points.
	 */
	private static final int SEARCH_RADIUS = 5000;
	private static final int PAGE_SIZE = 50;
	/**
	 * In milliseconds; it is both the delay before the first refresh and the period after it.
	 */
	private static final long REFRESH_PERIOD = 3000;

	private MapRadarPanel radarPanel;
	private MapRadarItemListAdapter itemAdapter;
	private final List<MapRadarItem> items = new ArrayList<MapRadarItem>();
	/**
	 * Keyed by type name, not id, so two types with the same name share one entry.
	 */
	private final Map<String, List<GeoPoint>> resultsByItem = new HashMap<String, List<GeoPoint>>();
	private GeoPoint myLocation;
	private MapRadarState radarStatus = MapRadarState.IDLE;
	/**
	 * Index into items of the type shown now; it wraps modulo the item count.
	 */
	private int itemIndex = 0;
	private Timer radarTimer;
	/**
	 * Stays true until clearFirstLaunch is called; while it is true, onResume does not restart the
	 * timer.
	 */
	private boolean firstLaunch = true;
	private final LocateService.ILocateFinish locateFinish = new LocateService.ILocateFinish() {
		public void onfinish(BDLocation location) {
			// Acts only while LOCATING, so a location that arrives after a search has begun does
			// not restart it.
			if (radarStatus == MapRadarState.LOCATING) {
				located(location);
			}
		}
	};

	/**
	 * 雷达上的一类兴趣点
	 */
	public static class MapRadarItem {
		private final int id;
		private final String itemName;
		private final int itemDrawableID;
		private final IMapRadarItem source;
		private int itemNum = 0;
		/**
		 * Reset by located and set through setIsFinish; allItemsFinished needs it true for every
		 * type.
		 */
		private boolean isFinish = false;
		private boolean imgSelect = false;

		public MapRadarItem(int id, String itemName, int itemDrawableID, IMapRadarItem source) {
			this.id = id;
			this.itemName = itemName;
			this.itemDrawableID = itemDrawableID;
			this.source = source;
		}

		public int getItemDrawableID() {
			return itemDrawableID;
		}

		public String getItemName() {
			return itemName;
		}

		public int getItemNum() {
			return itemNum;
		}

		public void setItemNum(int itemNum) {
			this.itemNum = itemNum;
		}

		public void setIsFinish(boolean isFinish) {
			this.isFinish = isFinish;
		}

		public boolean isImgSelect() {
			return imgSelect;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_radar);
		((TextView) findViewById(R.id.radar_title_txt)).setText("周边雷达");
		findViewById(R.id.radar_title_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		radarPanel = (MapRadarPanel) findViewById(R.id.map_radar_panel);
		radarPanel.setSearchRadius(SEARCH_RADIUS);
		// 兴趣点类型取保存的类型表（名称为类型号），没有时存入便民服务的四类，各类打开的页面也按此表取名
		List<NameValueBO> types = SharedPrefTool.getValueList("SP_PUBLIC_POI_TYPE", "SP_PUBLIC_POI_TYPE");
		if (types.isEmpty()) {
			types = Arrays.asList(new NameValueBO("4", "公共厕所"), new NameValueBO("5", "公园景点"),
					new NameValueBO("6", "公共自行车"), new NameValueBO("7", "瓜果直销点"));
			SharedPrefTool.setValueList("SP_PUBLIC_POI_TYPE", "SP_PUBLIC_POI_TYPE", types);
		}
		int[] icons = { R.drawable.v2_more_cesuo, R.drawable.v2_more_gongyu, R.drawable.v2_more_zixingche, R.drawable.v2_more_xigua };
		for (NameValueBO type : types) {
			int id = TypeConvert.parseInt(type.getName(), 0);
			// Ids 4 to 7 index the four icons in order (for example, 6 takes icons[2]); any other
			// id uses icon_nearby.
			addItem(id, type.getValue(), id >= 4 && id <= 7 ? icons[id - 4] : R.drawable.icon_nearby);
		}
		itemAdapter = new MapRadarItemListAdapter(this, items, this);
		((ListView) findViewById(R.id.map_radar_item_list)).setAdapter(itemAdapter);

		LocateService service = HomeActivity.locateService;
		// Reuses the service's last fix if it has one, starts locating if it has none, and shows
		// the error tip when there is no service at all.
		if (service != null && service.getLastLocation() != null) {
			located(service.getLastLocation());
		} else if (service != null) {
			setRadarStatus(MapRadarState.LOCATING);
			service.requestLocation();
		} else {
			setRadarStatus(MapRadarState.ERROR);
		}
	}

	private void addItem(int type, String name, int drawableID) {
		items.add(new MapRadarItem(type, name, drawableID, new RadarItem$RadarItemCase(type, this)));
	}

	/** 得到位置后开始搜索各类兴趣点 */
	private void located(BDLocation location) {
		// Converts degrees to the millionths of a degree that GeoPoint holds, e.g. 30.5 becomes
		// 30500000; the int cast drops any remainder.
		myLocation = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		// setRadarStatus has no case for LOCATED, so it only records the state before SEARCHING
		// follows at once.
		setRadarStatus(MapRadarState.LOCATED);
		setRadarStatus(MapRadarState.SEARCHING);
		for (MapRadarItem item : items) {
			// Clearing isFinish first keeps allItemsFinished false until each type reports again.
			item.setIsFinish(false);
			item.source.getItemDataCount(item.id, myLocation, SEARCH_RADIUS, PAGE_SIZE, new RadarItemCallback(this, item));
		}
	}

	private void setRadarStatus(MapRadarState state) {
		radarStatus = state;
		switch (state) {
		case LOCATING:
			radarPanel.startRadarAnim();
			radarPanel.setRadarTip("正在定位...");
			break;
		case SEARCHING:
			radarPanel.startRadarAnim();
			radarPanel.setRadarTip("正在搜索周边...");
			break;
		case FINISHED:
			radarPanel.stopRadarAnim();
			radarPanel.setRadarTip("搜索完成");
			break;
		case EMPTY:
			radarPanel.stopRadarAnim();
			radarPanel.setRadarTip("周边没有找到信息");
			break;
		case ERROR:
			radarPanel.stopRadarAnim();
			radarPanel.setRadarTip("定位失败，请稍后再试");
			break;
		default:
			break;
		}
	}

	public void gotoMapRadarItem(int index) {
		MapRadarItem item = items.get(index);
		item.source.gotoItemPage(item.id, myLocation, SEARCH_RADIUS);
	}

	/**
	 * 在雷达面板上画点：点与中心的南北、东西距离（米）按面板比例换成像素
	 */
	public static void placeResultPoints(MapRadarActivity activity, List points, GeoPoint center) {
		// Nothing is drawn without points or a centre.
		if (points == null || center == null) {
			return;
		}
		double scale = activity.radarPanel.getScale();
		// About 0.11132 m per millionth of a degree of latitude; east-west distance also shrinks
		// by the cosine of the centre's latitude.
		double metersPerE6 = 0.11132;
		double cos = Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6));
		for (Object o : points) {
			GeoPoint p = (GeoPoint) o;
			double north = (p.getLatitudeE6() - center.getLatitudeE6()) * metersPerE6;
			double east = (p.getLongitudeE6() - center.getLongitudeE6()) * metersPerE6 * cos;
			// Example: a point 1000 units north and 0 east is 111.32 m away, inside the radius,
			// and is drawn at (0, -111.32 × scale), since screen y grows downward.
			if (Math.hypot(north, east) <= SEARCH_RADIUS) {
				MapRadarPoint point = new MapRadarPoint(activity, (float) (east * scale), (float) (-north * scale));
				activity.radarPanel.map_radar_layout_bg.addView(point);
				point.setVisibility(View.VISIBLE);
				point.startAnimation(MapRadarPoint.inAnimation);
			}
		}
	}

	public static boolean allItemsFinished(MapRadarActivity activity) {
		for (MapRadarItem item : activity.items) {
			if (!item.isFinish) {
				return false;
			}
		}
		return true;
	}

	public static void clearFirstLaunch(MapRadarActivity activity) {
		activity.firstLaunch = false;
	}

	public static MapRadarItemListAdapter getItemAdapter(MapRadarActivity activity) {
		return activity.itemAdapter;
	}

	public static GeoPoint getMyLocation(MapRadarActivity activity) {
		return activity.myLocation;
	}

	public static MapRadarPanel getRadarPanel(MapRadarActivity activity) {
		return activity.radarPanel;
	}

	public static Map<String, List<GeoPoint>> getResultsByItem(MapRadarActivity activity) {
		return activity.resultsByItem;
	}

	public static void setRadarStatusOf(MapRadarActivity activity, MapRadarState state) {
		activity.setRadarStatus(state);
	}

	public static void stopAllSearches(MapRadarActivity activity) {
		for (MapRadarItem item : activity.items) {
			item.source.stopGetItemDataCount(item.id);
		}
	}

	/** 定时按类轮流重画有结果的类 */
	public static void startRadarTimerOf(MapRadarActivity activity, GeoPoint point) {
		// Cancels any running timer first, so at most one refresh task exists at a time.
		stopRadarTimer(activity);
		activity.radarTimer = new Timer();
		// A Timer runs its task on its own background thread, not on the UI thread.
		activity.radarTimer.schedule(new MapRadarRefreshTask(activity, point), REFRESH_PERIOD, REFRESH_PERIOD);
	}

	private static void stopRadarTimer(MapRadarActivity activity) {
		if (activity.radarTimer != null) {
			activity.radarTimer.cancel();
			// Nulling the field is how onResume can tell that no timer runs.
			activity.radarTimer = null;
		}
	}

	/** 从当前类起第一个有结果的类成为当前类，返回它的点 */
	public static List nextNonEmptyResults(MapRadarActivity activity) {
		// Example: four types, itemIndex 2, no results for types 2 and 3 but some for 0. The loop
		// checks 2, 3, then 0, sets itemIndex to 0 and returns those points. It returns null when
		// no type has results.
		for (int i = 0; i < activity.items.size(); i++) {
			int index = (activity.itemIndex + i) % activity.items.size();
			List<GeoPoint> points = activity.resultsByItem.get(activity.items.get(index).itemName);
			if (points != null) {
				activity.itemIndex = index;
				return points;
			}
		}
		return null;
	}

	public static void updateItemSelection(MapRadarActivity activity) {
		for (int i = 0; i < activity.items.size(); i++) {
			activity.items.get(i).imgSelect = i == activity.itemIndex;
		}
	}

	public static void nextItemIndex(MapRadarActivity activity) {
		// Wraps around, e.g. with four items index 3 becomes 0.
		activity.itemIndex = (activity.itemIndex + 1) % activity.items.size();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// LocateService.locateFinish is one static slot, so this listener is put back on every
		// resume.
		LocateService.locateFinish = locateFinish;
		// 从某类的列表返回时继续轮流显示
		if (!firstLaunch && radarStatus == MapRadarState.FINISHED && radarTimer == null) {
			startRadarTimerOf(this, myLocation);
		}
	}

	@Override
	protected void onPause() {
		// Clears the slot only if it still holds this activity's listener, so a listener set by
		// another screen stays.
		if (LocateService.locateFinish == locateFinish) {
			LocateService.locateFinish = null;
		}
		stopRadarTimer(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancels every type's pending count query before the activity goes away.
		stopAllSearches(this);
		super.onDestroy();
	}
}
