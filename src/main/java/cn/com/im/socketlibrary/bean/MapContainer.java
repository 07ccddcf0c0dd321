/*
 * Wraps a string-keyed map so toString can write it to JSON and getMapContainer rebuild it through
 * JsonUtil; the map is stored as given.
 */
package cn.com.im.socketlibrary.bean;

import cn.com.im.basetlibrary.json.JsonUtil;

import java.util.HashMap;

public class MapContainer {
	private HashMap<String, Object> map = null;

	public MapContainer(HashMap<String, Object> map) {
		super();
		this.map = map;
	}

	public static MapContainer getMapContainer(String json) {
		return (MapContainer) JsonUtil.getObject(json, MapContainer.class);
	}

	public HashMap<String, Object> getMap() {
		return map;
	}

	@Override
	public String toString() {
		return JsonUtil.toJson(this);
	}

}
