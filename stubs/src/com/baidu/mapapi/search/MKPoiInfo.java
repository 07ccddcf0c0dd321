// Stand-in for the Baidu map SDK 2.x (not served by any registry): one POI.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String uid;
    public String name;
    public String address;
    public GeoPoint pt;
    /** 0 plain POI, 1 bus stop, 3 subway station. */
    public int ePoiType;
    public boolean hasCaterDetails;
}
