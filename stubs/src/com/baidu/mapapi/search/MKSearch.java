// Stand-in for the Baidu map SDK 2.x (not served by any registry): searches over PoiData, answered on the main thread (error 100: none).
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class MKSearch {
    private static final int NOT_FOUND = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return manager != null && listener != null;
    }

    public int poiSearchInCity(String city, String key) {
        List<String[]> found = new ArrayList<String[]>();
        for (String[] r : PoiData.rows()) {
            if (PoiData.inCity(r, city) && PoiData.matches(r, key)) {
                found.add(r);
            }
        }
        // All matches come back at once from the local table; the SDK queries its servers and
        // returns results page by page.
        return pois(found);
    }

    public int poiSearchNearBy(String key, GeoPoint pt, int radius) {
        List<String[]> found = pt == null ? new ArrayList<String[]>() : PoiData.near(pt, radius);
        found.removeIf(r -> !PoiData.matches(r, key));
        return pois(found);
    }

    private int pois(List<String[]> found) {
        MKPoiResult res = found.isEmpty() ? null : new MKPoiResult(PoiData.infos(found));
        return post(l -> l.onGetPoiResult(res, 0, res == null ? NOT_FOUND : 0));
    }

    public int poiDetailSearch(String uid) {
        boolean known = PoiData.rows().stream().anyMatch(r -> r[0].equals(uid));
        return post(l -> l.onGetPoiDetailSearchResult(0, known ? 0 : NOT_FOUND));
    }

    /** The address of the nearest POI, with the POIs within 1 km. */
    public int reverseGeocode(GeoPoint pt) {
        List<String[]> all = pt == null ? new ArrayList<String[]>() : PoiData.near(pt, Double.MAX_VALUE);
        if (all.isEmpty()) {
            return post(l -> l.onGetAddrResult(null, NOT_FOUND));
        }
        // The address is that of the nearest table row, however far away; the SDK geocodes the
        // point itself.
        return addr(1, pt, all.get(0), PoiData.near(pt, 1000));
    }

    private int addr(int type, GeoPoint pt, String[] r, List<String[]> around) {
        MKAddrInfo info = new MKAddrInfo();
        info.type = type;
        info.geoPt = pt;
        info.strAddr = r[3];
        info.addressComponents = new MKGeocoderAddressComponent();
        info.addressComponents.district = r[5];
        info.addressComponents.street = r[6];
        info.poiList = around == null || around.isEmpty() ? null : PoiData.infos(around);
        return post(l -> l.onGetAddrResult(info, 0));
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        MKPlanNode a = place(start, startCity), b = place(end, endCity);
        MKDrivingRouteResult res = a == null || b == null ? null : new MKDrivingRouteResult(a, new MKRoutePlan(new MKRoute(a, b, "驾车")));
        return post(l -> l.onGetDrivingRouteResult(res, res == null ? NOT_FOUND : 0));
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        MKPlanNode a = place(start, startCity), b = place(end, endCity);
        MKWalkingRouteResult res = a == null || b == null ? null : new MKWalkingRouteResult(a, new MKRoutePlan(new MKRoute(a, b, "步行")));
        return post(l -> l.onGetWalkingRouteResult(res, res == null ? NOT_FOUND : 0));
    }

    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        MKPlanNode a = place(start, city), b = place(end, city);
        MKTransitRouteResult res = a == null || b == null ? null : new MKTransitRouteResult(a, transit(a, b, city));
        return post(l -> l.onGetTransitRouteResult(res, res == null ? NOT_FOUND : 0));
    }

    /** Walk to the stop nearest the start, ride to the stop nearest the end, walk on; walk only when that is not shorter. */
    private static MKTransitRoutePlan transit(MKPlanNode a, MKPlanNode b, String city) {
        ArrayList<MKRoute> routes = new ArrayList<MKRoute>();
        ArrayList<MKLine> lines = new ArrayList<MKLine>();
        MKPlanNode s = PoiData.stop(a.pt, city), e = PoiData.stop(b.pt, city);
        MKRoute direct = new MKRoute(a, b, "步行");
        MKRoute in = s == null ? null : new MKRoute(a, s, "步行"), out = e == null ? null : new MKRoute(e, b, "步行");
        if (in == null || out == null || s.name.equals(e.name) || in.distance + out.distance >= direct.distance) {
            routes.add(direct);
        } else {
            routes.add(in);
            lines.add(new MKLine("乘坐公交从" + s.name + "到" + e.name + "，约" + Math.round(DistanceUtil.getDistance(s.pt, e.pt)) + "米"));
            routes.add(out);
        }
        return new MKTransitRoutePlan(routes, lines);
    }

    /** The node itself when it has a point, else the first POI of the city its name matches. */
    private static MKPlanNode place(MKPlanNode n, String city) {
        if (n == null || n.pt != null) {
            return n;
        }
        for (String[] r : PoiData.rows()) {
            if (PoiData.inCity(r, city) && PoiData.matches(r, n.name)) {
                MKPlanNode m = PoiData.node(r);
                m.name = n.name;
                return m;
            }
        }
        return null;
    }

    private int post(Consumer<MKSearchListener> result) {
        MKSearchListener l = listener;
        if (l == null) {
            return -1;
        }
        handler.post(() -> result.accept(l));
        return 0;
    }
}
