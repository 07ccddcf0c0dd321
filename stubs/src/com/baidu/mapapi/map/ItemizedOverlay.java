// Stand-in for the Baidu map SDK 2.x (not served by any registry): a layer of markers; a tap hits the nearest one.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final ArrayList<Item> items = new ArrayList<Item>();
    private final Drawable defaultMarker;

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public void addItem(List<Item> list) {
        items.addAll(list);
    }

    public boolean removeItem(Item item) {
        return items.remove(item);
    }

    public boolean updateItem(Item item) {
        // Only reports whether the item is in the layer and changes nothing, whereas the SDK's
        // updateItem applies the item's changed point or marker to the map.
        return items.contains(item);
    }

    public ArrayList<Item> getAllItem() {
        return new ArrayList<Item>(items);
    }

    void clearItems() {
        items.clear();
    }

    protected boolean onTap(int index) {
        return false;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        Projection projection = mapView.getProjection();
        Point tap = projection.toPixels(point, null), p = new Point();
        double best = Double.MAX_VALUE;
        int hit = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPoint() != null) {
                projection.toPixels(items.get(i).getPoint(), p);
                double d = Math.hypot(p.x - tap.x, p.y - tap.y);
                if (d <= reach(items.get(i), mapView) && d < best) {
                    best = d;
                    hit = i;
                }
            }
        }
        return hit >= 0 && onTap(hit);
    }

    /** Half the marker's size, or 24dp without a sized marker. */
    private double reach(Item item, MapView mapView) {
        Drawable m = item.marker != null ? item.marker : defaultMarker;
        int size = m == null ? 0 : Math.max(m.getIntrinsicWidth(), m.getIntrinsicHeight());
        return size > 0 ? size / 2.0 : 24 * mapView.getResources().getDisplayMetrics().density;
    }

    public int getLatSpanE6() {
        int[] b = bounds();
        return b == null ? 0 : b[2] - b[0];
    }

    public int getLonSpanE6() {
        int[] b = bounds();
        return b == null ? 0 : b[3] - b[1];
    }

    public GeoPoint getCenter() {
        int[] b = bounds();
        return b == null ? null : new GeoPoint((b[0] + b[2]) / 2, (b[1] + b[3]) / 2);
    }

    /** {minLat, minLon, maxLat, maxLon} of the placed items, or null. */
    private int[] bounds() {
        int[] b = null;
        for (Item item : items) {
            GeoPoint g = item.getPoint();
            if (g != null) {
                if (b == null) {
                    b = new int[] {g.getLatitudeE6(), g.getLongitudeE6(), g.getLatitudeE6(), g.getLongitudeE6()};
                }
                b[0] = Math.min(b[0], g.getLatitudeE6());
                b[1] = Math.min(b[1], g.getLongitudeE6());
                b[2] = Math.max(b[2], g.getLatitudeE6());
                b[3] = Math.max(b[3], g.getLongitudeE6());
            }
        }
        return b;
    }
}
