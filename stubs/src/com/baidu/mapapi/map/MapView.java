// Stand-in for the Baidu map SDK 2.x (not served by any registry): a plain View keeping overlays, controller and projection; it draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class MapView extends View {
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestures;
    private MKMapViewListener viewListener;
    private MKMapTouchListener touchListener;
    private boolean moved;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestures = new GestureDetector(context, new Gestures());
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void refresh() {
        invalidate();
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        viewListener = listener;
        // The manager goes unused, and onMapLoadFinish is posted on every registration because
        // nothing loads here; the SDK sends it once the base map has loaded.
        tell(MKMapViewListener::onMapLoadFinish);
    }

    public void regMapTouchListner(MKMapTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Empty here, as is onResume below; in the SDK these pause and resume the map's rendering with
     * the activity.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        // Only drops pending events, overlays and listeners, since this view holds nothing more;
        // the SDK's destroy also frees the map engine's resources for the view.
        handler.removeCallbacksAndMessages(null);
        overlays.clear();
        viewListener = null;
        touchListener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && moved) {
            moved = false;
            tell(MKMapViewListener::onMapMoveFinish);
        }
        return true;
    }

    /** Delivers a view event on the main thread, as the SDK does. */
    void tell(Consumer<MKMapViewListener> event) {
        handler.post(() -> {
            if (viewListener != null) {
                event.accept(viewListener);
            }
        });
    }

    int width() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        private GeoPoint at(MotionEvent e) {
            return projection.fromPixels(Math.round(e.getX()), Math.round(e.getY()));
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            controller.center = projection.fromPixels(Math.round(width() / 2f + dx), Math.round(height() / 2f + dy));
            moved = true;
            refresh();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (controller.clickable) {
                GeoPoint p = at(e);
                List<Overlay> layers = new ArrayList<Overlay>(overlays);
                for (int i = layers.size() - 1; i >= 0; i--) {
                    if (layers.get(i).onTap(p, MapView.this)) {
                        return true;
                    }
                }
                if (touchListener != null) {
                    touchListener.onMapClick(p);
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (controller.clickable) {
                GeoPoint p = at(e);
                controller.zoomIn();
                if (touchListener != null) {
                    touchListener.onMapDoubleClick(p);
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (controller.clickable && touchListener != null) {
                touchListener.onMapLongClick(at(e));
            }
        }
    }
}
