/*
 * Map screen for the service points handed over from the list screen. onCreate loads the small and
 * medium marker images, inflates the info panel, reads "poiList" and "selected" from the Intent,
 * builds a POIOverlay and runs a BaseAsyn task driven by POIMapAsynListener. addOverlay puts the
 * filled overlay on the map and either highlights the chosen point or fits the map to all points.
 * updateMarkers gives only the chosen point the medium icon, fills and shows the name and address
 * panel, and pans to the point. It uses the same index for overlay items and poiList, so items
 * must be added in poiList order.
 */
package cn.com.pelrara.publicinspect.convenienceservice;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.POIMapAsynListener;
import cn.com.pelrara.publicinspect.POIOverlay;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务点地图：把列表画面传来的服务点（"poiList"）标在地图上，"selected"为先突出的一项。
 */
public class ServicePOIMapActivity extends MapActivity {
	private String logTag = "[ServicePOIMapActivity]";
	private List<ServicePOIBO> poiList = new ArrayList<ServicePOIBO>();
	private POIOverlay overlay;
	private Drawable miniMarker;
	private Drawable midMarker;
	/**
	 * Index of the highlighted point; -1 or any index out of range means none.
	 */
	private int selected = -1;

	public static String getTag(ServicePOIMapActivity activity) {
		return activity.logTag;
	}

	public static List getPoiList(ServicePOIMapActivity activity) {
		return activity.poiList;
	}

	public static POIOverlay getOverlay(ServicePOIMapActivity activity) {
		return activity.overlay;
	}

	/**
	 * 标注全部加好后把图层放上地图，并突出选中项或让地图包住全部标注
	 */
	public static void addOverlay(ServicePOIMapActivity activity) {
		activity.mapView.getOverlays().add(activity.overlay);
		// The range check keeps a -1 or stale selection from indexing past the items, e.g.
		// selected 5 with 3 markers fits the map to all points instead.
		if (activity.selected >= 0 && activity.selected < activity.overlay.getAllItem().size()) {
			updateMarkers(activity, activity.selected, activity.overlay);
		} else if (activity.overlay.getCenter() != null) {
			// Centers on the overlay's center and zooms to its E6 latitude and longitude spans; a
			// null center leaves the view unchanged.
			activity.mapView.getController().setCenter(activity.overlay.getCenter());
			activity.mapView.getController().zoomToSpan(activity.overlay.getLatSpanE6(), activity.overlay.getLonSpanE6());
		}
		// Redraws so the newly added overlay appears.
		activity.mapView.refresh();
	}

	/**
	 * 点中的标注换成大图标并显示名称与地址，其他标注用小图标
	 */
	public static void updateMarkers(ServicePOIMapActivity activity, int position, POIOverlay poiOverlay) {
		ArrayList<OverlayItem> items = poiOverlay.getAllItem();
		for (int i = 0; i < items.size(); i++) {
			// Every item is reassigned, so a previous selection goes back to the small marker.
			items.get(i).setMarker(i == position ? activity.midMarker : activity.miniMarker);
			// updateItem applies the changed marker to the drawn overlay.
			poiOverlay.updateItem(items.get(i));
		}
		activity.selected = position;
		// Uses the same index as the overlay item, so position must also be valid in poiList.
		ServicePOIBO poi = activity.poiList.get(position);
		((TextView) activity.poiSimpleInfo.findViewById(R.id.map_poi_simple_info_name)).setText(poi.getName());
		((TextView) activity.poiSimpleInfo.findViewById(R.id.map_poi_simple_info_addr)).setText(poi.getAddress());
		// removeAllViews comes first because a View can have only one parent; adding the panel
		// again while it is still attached would throw.
		activity.mapPoiSimpleInfo.removeAllViews();
		activity.mapPoiSimpleInfo.addView(activity.poiSimpleInfo);
		activity.mapPoiSimpleInfo.setVisibility(View.VISIBLE);
		// Keeps the panel above the map inside its parent.
		activity.mapPoiSimpleInfo.bringToFront();
		activity.mapView.getController().animateTo(items.get(position).getPoint());
		activity.mapView.refresh();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both drawables are loaded once and shared by every item.
		miniMarker = getResources().getDrawable(R.drawable.mini_marker);
		midMarker = getResources().getDrawable(R.drawable.mid_marker);
		poiSimpleInfo = LayoutInflater.from(this).inflate(R.layout.map_poi_simple_info_panel, null);
		// With no list in the Intent, the empty default stays and no points are shown.
		Object list = getIntent().getSerializableExtra("poiList");
		if (list != null)
			poiList = (List<ServicePOIBO>) list;
		selected = getIntent().getIntExtra("selected", -1);
		overlay = new POIOverlay(this, miniMarker, mapView);
		// Marker building is left to POIMapAsynListener, which is built with this activity.
		BaseAsyn task = new BaseAsyn(this);
		task.setOnAysnListener(new POIMapAsynListener(this));
		task.execute();
	}
}
