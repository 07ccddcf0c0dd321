/*
 * Keeps up to three overlay references and rebuilds the map's overlay list from them in a fixed
 * order: location first, then POI, then route, so each later one draws on top. Callers set
 * overlays through the setters and then call updateMapView to apply them. removeOverlay takes one
 * overlay straight off the live list.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.RouteOverlay;

/**
 * 在底图上添加overlay层，从底到上次序为：位置标识覆盖物>POI覆盖物>路线覆盖物。
 * @see LocationOverlay 位置标识覆盖物，放置最底
 * @see PoiOverlay POI覆盖物，放置在位置标识覆盖物的上一层
 * @see RouteOverlay 路线覆盖物，始终放置最上层
 */
public class MyMapView extends MapView {

	private LocationOverlay locationOverlay;
	private PoiOverlay poiOverlay;
	private RouteOverlay routeOverlay;
	
	public MyMapView(Context context) {
		super(context);
	}

	public MyMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true whatever the base view reports, so this view always consumes the touch and
		// it is not passed on to parent views.
		super.onTouchEvent(event);
		return true;
	}
	
	public LocationOverlay getLocOverlay() {
		return locationOverlay;
	}

	public void setLocOverlay(LocationOverlay locationOverlay) {
		this.locationOverlay = locationOverlay;
	}

	public PoiOverlay getPoiOverlay() {
		return poiOverlay;
	}

	public void setPoiOverlay(PoiOverlay poiOverlay) {
		this.poiOverlay = poiOverlay;
	}

	/**
	 * 清除底图上的复写物对象，把需要展示的复写物加入到底图中，刷新底图
	 */
	public void updateMapView() {
		// Clearing first also drops overlays other code added straight through getOverlays; adding
		// in this order leaves the route overlay last, on top.
		getOverlays().clear();
		if(locationOverlay!=null){
			getOverlays().add(locationOverlay);
		}
		if(poiOverlay!=null){
			getOverlays().add(poiOverlay);
		}
		if(routeOverlay!=null){
			getOverlays().add(routeOverlay);
		}
		refresh();
	}

	 public void removeOverlay(Overlay overlay) {  
        // The contains check means refresh runs only when something was actually removed.
        if (getOverlays().contains(overlay)) {  
        	getOverlays().remove(overlay);  
            refresh();  
        }   
    } 

}
