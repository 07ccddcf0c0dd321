/*
 * Orders points of interest by distance from the decoded position, nearest first.
 * ChooseLocGeoDecodeListener sorts with it to find the closest one.
 */
package cn.com.pelrara.publicinspect;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Comparator;

final class PoiDistanceComparator implements Comparator {

	final ChooseLocGeoDecodeListener listener;

    final MKAddrInfo info;

    PoiDistanceComparator(ChooseLocGeoDecodeListener listener, MKAddrInfo info) {

        this.listener = listener;
        this.info = info;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Elements must be MKPoiInfo, and any other type fails with ClassCastException.
        MKPoiInfo p1 = (MKPoiInfo) obj1;
        MKPoiInfo p2 = (MKPoiInfo) obj2;

        GeoPoint pt1 = p1.pt;
        GeoPoint pt2 = p2.pt;


        // Example: if p1 is 120 away and p2 is 45, this returns 1 and p2 sorts before p1.
        if (DistanceUtil.getDistance(pt1,
                info.geoPt) > DistanceUtil.getDistance(pt2,
                info.geoPt)) {
            return 1;
        } else if (DistanceUtil.getDistance(pt1,
                info.geoPt) < DistanceUtil.getDistance(pt2,
                info.geoPt)) {
            return -1;
        } else {
            // Equal distances return 0, so compare(a, b) and compare(b, a) stay consistent.
            return 0;
        }
    }
}
