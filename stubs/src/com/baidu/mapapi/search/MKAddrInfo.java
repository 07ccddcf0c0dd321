// Stand-in for the Baidu map SDK 2.x (not served by any registry): a (reverse) geocoding result; type 0 geocode, 1 reverse.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKAddrInfo {
    public int type;
    public GeoPoint geoPt;
    public String strAddr;
    public MKGeocoderAddressComponent addressComponents;
    /** POIs around the point (reverse geocoding), null when there are none. */
    public ArrayList<MKPoiInfo> poiList;
}
