/* Stand-in server functions of the maps: public POIs around a point by type, their counts per type, POI comments. */
package stub;

import static stub.StandInServer.query;
import static stub.StandInServer.result;
import static stub.StandInServer.rows;
import static stub.StandInServer.update;
import static stub.StartupFunctions.one;

import java.sql.ResultSet;
import java.sql.SQLException;

import stub.StandInServer.Call;

public final class MapFunctions {
	/** Metres between public_poi's point (E6 degrees) and the point ?,? (E6), equirectangular, as the SQL of a column. */
	private static final String DISTANCE = "6371000 * sqrt(power(radians(cast(p.lat - ? as double) / 1000000), 2)"
			+ " + power(radians(cast(p.lon - ? as double) / 1000000) * cos(radians(cast(? as double) / 1000000)), 2))";

	private static int num(Call c, String name, int dflt) {
		try {
			return Integer.parseInt(c.p(name).trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** POIs of the types in poiType ("4", "1,2"; "": all) within radius metres of latitude/longitude (E6), nearest first, at most limit. */
	public static String getPublicPOIData(Call c) throws SQLException {
		int lat = num(c, "latitude", -1), lon = num(c, "longitude", -1), radius = num(c, "radius", 5000), limit = num(c, "limit", 50);
		if (lat <= 0 || lon <= 0)
			return result(-1, "位置未知", "");
		String types = "," + c.p("poiType").replace(" ", "") + ",";
		return result(0, "", rows("rows", query(c.db, "select * from (select p.id \"POIID\", p.name \"POINAME\", p.type \"POITYPE\","
				+ " p.type_name \"POITYPENAME\", p.lat \"LATITUDE\", p.lon \"LONGITUDE\", p.address \"ADDRESS\", p.simple_desp \"SIMPLEDESP\","
				+ " p.detail_desp \"DETAILDESP\", p.belong_to \"BELONGTO\", p.phone \"PHONENUM\", p.media_path \"MEDIAPATH\","
				+ " formatdatetime(p.create_time, 'yyyy-MM-dd HH:mm:ss') \"CREATETIME\", formatdatetime(p.update_time, 'yyyy-MM-dd HH:mm:ss')"
				+ " \"LASTUPDATETIME\", p.star_level \"STARLEVELID\", " + DISTANCE + " \"DISTANCE\" from public_poi p"
				+ " where ?=',,' or locate(',' || p.type || ',', ?)>0) where \"DISTANCE\"<=? order by \"DISTANCE\" limit ?", lat, lon, lat, types, types,
				radius, Math.max(0, limit))));
	}

	/** Counts of the POIs within radius metres of latitude/longitude (E6) per type, type 0 first up to the highest type. */
	public static String getPublicPOIDataNums(Call c) throws SQLException {
		int lat = num(c, "latitude", -1), lon = num(c, "longitude", -1), radius = num(c, "radius", 5000);
		if (lat <= 0 || lon <= 0)
			return result(-1, "位置未知", "");
		int max = Integer.parseInt(one(c, "select coalesce(max(type), 0) from public_poi"));
		int[] nums = new int[max + 1];
		ResultSet r = query(c.db, "select p.type, count(*) from public_poi p where " + DISTANCE + "<=? group by p.type", lat, lon, lat,
				radius);
		while (r.next())
			nums[r.getInt(1)] = r.getInt(2);
		r.close();
		StringBuilder x = new StringBuilder("<rows>");
		for (int n : nums)
			x.append("<row><NUM>").append(n).append("</NUM></row>");
		return result(0, "", x.append("</rows>").toString());
	}

	/** Stores a comment (level 1 very good .. 3 bad) on a POI. */
	public static String updatePublicPOIComment(Call c) throws SQLException {
		int level = num(c, "level", 0);
		String content = c.p("content").trim();
		if (one(c, "select id from public_poi where id=?", c.p("poiID")) == null)
			return result(-1, "兴趣点不存在", "");
		if (level < 1 || level > 3 || content.isEmpty())
			return result(-1, "评价等级或内容为空", "");
		update(c.db, "insert into poi_comment(poi_id, level, content) values(?,?,?)", c.p("poiID"), level, content);
		return result(0, "", "");
	}
}
