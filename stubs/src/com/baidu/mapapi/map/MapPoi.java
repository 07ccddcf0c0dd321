// Stand-in for the Baidu map SDK 2.x (not served by any registry): a base-map POI (the stand-in map has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
