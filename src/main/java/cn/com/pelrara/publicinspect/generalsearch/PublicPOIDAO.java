/*
 * Finds nearby points of interest in one of two ways. It can send a request XML to the server and
 * read named lists out of the CommonResult, or it can read the local PublicPOI table, keep rows
 * whose type name matches and then keep those within a straight-line distance of a center point.
 * The server methods log and return null on any failure. The two local methods share getLocalPOIs,
 * which builds the whole filtered list; one cuts that list to a limit and the other counts it. A
 * comment is posted to the server and the raw CommonResult goes back to the caller.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.text.TextUtils;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 周边兴趣点：本地兴趣点表（离线）或服务端的publicPOIData / publicPOIDataNums。
 * 坐标都是百万分之一度的整数。
 */
public class PublicPOIDAO {

	private static final String TAG = "[PublicPOIDAO]";
	private static final String TABLE = "PublicPOI";

	/**
	 * 服务端按类型取周边兴趣点，出错时返回null
	 */
	public static List<OverlayItem> getPublicPOIbyTypeFromServer(String poiType, int radius, int limit, int latitude, int longitude) {
		// poiType is written into the XML unchanged, while updatePOIComment passes its text fields
		// through XmlHelper.ReplaceSpec2Pelrara4Xml. The numeric parameters are written in
		// decimal.
		StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='gb2312'?><request><function name='getPublicPOIData'/><params>");
		xml.append("<poiType>").append(poiType).append("</poiType><radius>").append(radius).append("</radius><limit>").append(limit)
				.append("</limit><latitude>").append(latitude).append("</latitude><longitude>").append(longitude)
				.append("</longitude></params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(xml.toString());
		// A null result and any nonzero error code both fall through to the log line and the null
		// return. String concatenation prints a null result as "null".
		if (result != null && result.getErrorCode() == 0) {
			return result.getBoList("publicPOIData");
		}
		Logger.error(TAG, "获取周边POI失败:" + result);
		return null;
	}

	/**
	 * 服务端周边各类兴趣点的数量，以逗号分隔，第n项是类型n的数量；出错时返回null
	 */
	public static String getPublicPOINumsFromServer(int radius, int latitude, int longitude) {
		String xml = "<?xml version='1.0' encoding='gb2312'?><request><function name='getPublicPOIDataNums'/><params><radius>" + radius
				+ "</radius><latitude>" + latitude + "</latitude><longitude>" + longitude + "</longitude></params></request>";
		CommonResult result = DataAccessFacade.getInstance().requestServer(xml);
		if (result != null && result.getErrorCode() == 0) {
			List<?> nums = result.getBoList("publicPOIDataNums");
			// Each list item is joined by its toString in list order, so a list [3, 0, 5] becomes
			// "3,0,5". An absent list gives null rather than an empty string.
			return nums == null ? null : TextUtils.join(",", nums);
		}
		Logger.error(TAG, "获取周边POI数量失败:" + result);
		return null;
	}

	/**
	 * 提交对兴趣点的评价：等级1~3与评价内容
	 */
	public static CommonResult updatePOIComment(String poiID, int level, String content) {
		// poiID and content are escaped for XML. level goes in as a plain number and its range is
		// not checked here.
		String xml = "<?xml version='1.0' encoding='gb2312'?><request><function name='updatePublicPOIComment'/><params><poiID>"
				+ XmlHelper.ReplaceSpec2Pelrara4Xml(poiID) + "</poiID><level>" + level + "</level><content>"
				+ XmlHelper.ReplaceSpec2Pelrara4Xml(content) + "</content></params></request>";
		// The result is returned as is and may be null, so callers must check it and its error
		// code themselves.
		return DataAccessFacade.getInstance().requestServer(xml);
	}

	/**
	 * 本地兴趣点表中类型名为types（如 '案件' 或 '案件','机构'）、在center周围radius米内的点，最多limit个
	 */
	public static List<OverlayItem> getPublicPOIbyType(String types, GeoPoint center, int radius, int limit) {
		List<PublicPOIBO> pois = getLocalPOIs(types, center, radius);
		// limit is clamped to the range 0 to the list size. With 12 matches, limit 5 keeps the
		// first 5 in query order and limit -1 gives an empty list. The sublist is copied into a
		// new list, which compiles only because PublicPOIBO is an OverlayItem.
		return new ArrayList<OverlayItem>(pois.subList(0, Math.min(Math.max(limit, 0), pois.size())));
	}

	/**
	 * Uses the same type and distance filter as getPublicPOIbyType but applies no limit.
	 */
	public static int getPublicPOINumbyType(String types, GeoPoint center, int radius) {
		return getLocalPOIs(types, center, radius).size();
	}

	private static List<PublicPOIBO> getLocalPOIs(String types, GeoPoint center, int radius) {
		// Quotes are removed and the string is split on commas, so "'案件','机构'" gives two names. A
		// space after a comma stays part of the next name, and that name then matches only a type
		// name with the same leading space.
		String[] names = types.replace("'", "").split(",");
		// Builds one placeholder per name, so two names give "POITypeName IN (?,?)". The names
		// travel as bind arguments and never become part of the SQL text.
		StringBuilder where = new StringBuilder("POITypeName IN (?");
		for (int i = 1; i < names.length; i++) {
			where.append(",?");
		}
		List<PublicPOIBO> pois = new ArrayList<PublicPOIBO>();
		for (Map<String, String> row : DBHelper.query(TABLE, null, where.append(")").toString(), names)) {
			// Unparseable numbers fall back to defaults: type and star level become 0 and the
			// coordinates become -1.
			PublicPOIBO poi = new PublicPOIBO(row.get("POIID"), row.get("POIName"), TypeConvert.parseInt(row.get("POIType"), 0),
					row.get("POITypeName"), TypeConvert.parseDouble(row.get("Latitude"), -1), TypeConvert.parseDouble(row.get("Longitude"), -1),
					row.get("Address"), row.get("SimpleDesp"), row.get("DetailDesp"), row.get("BelongTo"), row.get("PhoneNum"),
					row.get("MediaPath"), row.get("CreateTime"), row.get("LastUpdateTime"), TypeConvert.parseInt(row.get("StarLevelID"), 0));
			// DistanceUtil measures the distance in meters between the center and the point built
			// from the row's coordinates.
			double distance = DistanceUtil.getDistance(center, poi.getPoint());
			// The radius is inclusive, and a negative distance is dropped. Every row of a matching
			// type is read and checked in turn.
			if (distance >= 0 && distance <= radius) {
				pois.add(poi);
			}
		}
		return pois;
	}
}
