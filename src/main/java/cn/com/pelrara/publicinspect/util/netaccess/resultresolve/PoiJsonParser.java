/*
 * Offers JSON counterparts of the POI XML handlers: an array of objects becomes POI items and an
 * array of numbers becomes counts. Object keys are upper-cased into a map and handed to
 * PoiSAXHandler.toPOI, so both formats share one conversion.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import com.baidu.mapapi.map.OverlayItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周边兴趣点的JSON解析：兴趣点为对象数组（键同 PoiSAXHandler 的标签），数量为数字数组
 */
public class PoiJsonParser {

	private static JsonArray parseArray(String json) {
		// Gson throws when the text is not valid JSON or not an array, and nothing in these
		// parsers catches it.
		return new JsonParser().parse(json).getAsJsonArray();
	}

	public static class POIDataJsonParser implements IBoListAssemler {
		@SuppressWarnings("rawtypes")
		@Override
		public List getBoList(String json) {
			List<OverlayItem> pois = new ArrayList<OverlayItem>();
			for (JsonElement element : parseArray(json)) {
				Map<String, String> row = new HashMap<String, String>();
				for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
					// JSON null becomes Java null, the same as a missing key; other values use
					// getAsString, so a number arrives as its text.
					row.put(field.getKey().toUpperCase(), field.getValue().isJsonNull() ? null : field.getValue().getAsString());
				}
				pois.add(PoiSAXHandler.toPOI(row));
			}
			return pois;
		}
	}

	public static class POINumsJsonParser implements IBoListAssemler {
		@SuppressWarnings("rawtypes")
		@Override
		public List getBoList(String json) {
			List<Integer> nums = new ArrayList<Integer>();
			for (JsonElement element : parseArray(json)) {
				// getAsInt throws on an entry that is not numeric.
				nums.add(element.getAsInt());
			}
			return nums;
		}
	}
}
