/* Stand-in server functions of the directories: work guide, service providers, conduct processes, unit phones, websites. */
package stub;

import static stub.StandInServer.query;
import static stub.StandInServer.result;
import static stub.StandInServer.rows;

import java.sql.SQLException;

import stub.StandInServer.Call;

public final class DirectoryFunctions {
	/** Rows a page, after the key of the last row shown (startID). */
	private static final int PAGE = 10;

	private static int num(Call c, String name) {
		try {
			return Integer.parseInt(c.p(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The search text as a LIKE pattern: the clients send "" or "null" for no search. */
	private static String like(Call c) {
		String s = c.p("condition").trim();
		return "%" + (s.equals("null") ? "" : s) + "%";
	}

	/** Main types (mainTypeID 0) after startID, else the sub types of mainTypeID after startID; TID 0 marks a main type. */
	private static String types(Call c, String area) throws SQLException {
		int main = num(c, "mainTypeID");
		String select = "select main_id \"MID\", sub_id \"SID\", sub_name \"SN\", main_name \"MN\", sub_id \"TID\" from dir_type where area=?";
		if (main == 0)
			return result(0, "", rows("rows", query(c.db, select + " and sub_id=0 and main_id>? and main_name like ? order by main_id limit ?",
					area, num(c, "startID"), like(c), PAGE)));
		return result(0, "", rows("rows", query(c.db, select + " and main_id=? and sub_id>0 and sub_id>? and sub_name like ? order by sub_id"
				+ " limit ?", area, main, num(c, "startID"), like(c), PAGE)));
	}

	/** Items of a sub type (or of a main type, or all) after startID whose name holds the search text. */
	private static String items(Call c, String area) throws SQLException {
		int main = num(c, "mainTypeID"), sub = num(c, "subTypeID");
		return result(0, "", rows("rows", query(c.db, "select i.id, " + ITEM + " from dir_item i join dir_type t on t.area=i.area"
				+ " and t.main_id=i.main_id and t.sub_id=i.sub_id where i.area=? and (?<=0 or i.main_id=?) and (?<=0 or i.sub_id=?)"
				+ " and i.id>? and i.name like ? order by i.id limit ?", area, main, main, sub, sub, num(c, "startID"), like(c), PAGE)));
	}

	/** A work process's and a service provider's tags together, as one request serves both. */
	private static final String ITEM = "i.main_id \"MID\", i.sub_id \"SID\", t.sub_name \"SN\", t.main_name \"MN\", i.name \"WN\","
			+ " i.content \"WC\", i.id \"ID\", i.name \"SSN\", i.address \"ADR\", i.tel \"SST\", i.content \"SSI\","
			+ " i.contact_id \"CPID\", i.contact_name \"CPN\", i.contact_tel \"CPT\"";

	public static String getWorkGuideTypeList(Call c) throws SQLException {
		return types(c, "guide");
	}

	public static String getWorkProcessList(Call c) throws SQLException {
		return items(c, "guide");
	}

	public static String getServerTypeList(Call c) throws SQLException {
		return types(c, "server");
	}

	public static String getServerList(Call c) throws SQLException {
		return items(c, "server");
	}

	/** One work process or service provider by id. */
	public static String getWorkProcessDetail(Call c) throws SQLException {
		return result(0, "", rows("rows", query(c.db, "select i.id, " + ITEM + " from dir_item i join dir_type t on t.area=i.area"
				+ " and t.main_id=i.main_id and t.sub_id=i.sub_id where i.id=?", num(c, "id"))));
	}

	/** Service points of a sub type, nearest first to latitude/longitude (millionths of a degree); RW numbers them, startID is the last RW. */
	public static String getServerPOIList(Call c) throws SQLException {
		double lat = num(c, "latitude") / 1e6, lon = num(c, "longitude") / 1e6;
		return result(0, "", rows("rows", query(c.db, "select * from (select row_number() over (order by"
				+ " (i.lat-?)*(i.lat-?)+(i.lon-?)*(i.lon-?), i.id) \"RW\", i.name \"SSN\", i.address \"ADR\", i.tel \"SST\","
				+ " cast(i.lat*1e6 as int) \"X\", cast(i.lon*1e6 as int) \"Y\" from dir_item i where i.area='server'"
				+ " and (?<=0 or i.sub_id=?) and i.name like ?) where \"RW\">? order by \"RW\" limit ?", lat, lat, lon, lon,
				num(c, "subTypeID"), num(c, "subTypeID"), like(c), num(c, "startID"), PAGE)));
	}

	public static String getConductProcessList(Call c) throws SQLException {
		return result(0, "", rows("rows", query(c.db, "select id \"ID\", name \"CNAME\" from conduct_process where id>? and name like ?"
				+ " order by id limit ?", num(c, "startID"), like(c), PAGE)));
	}

	public static String getConductProcessDetail(Call c) throws SQLException {
		return result(0, "", rows("rows", query(c.db, "select id \"ID\", name \"CNAME\", cond \"CN\", evidence \"CE\", material \"CNM\","
				+ " obj \"COBJ\", win \"CWIN\", fee \"FS\", tel \"ITEL\", legal_time \"LTIME\", net_process \"NCP\", promise_time \"PTIME\","
				+ " win_process \"WCP\" from conduct_process where id=?", num(c, "id"))));
	}

	/** Unit telephones after startID whose name holds the search text. */
	public static String getUnitTelList(Call c) throws SQLException {
		return result(0, "", rows("rows", query(c.db, "select id \"ID\", name \"UN\", tel \"TEL\", address \"ADDRESS\" from unit_tel"
				+ " where id>? and name like ? order by id limit ?", num(c, "startID"), like(c), PAGE)));
	}

	/** The official data of a group (3 websites, 5 service websites; 0 all) after startID: DN the name, DV the address or number. */
	public static String getPublicOfficialDataList(Call c) throws SQLException {
		int group = num(c, "groupID");
		return result(0, "", rows("rows", query(c.db, "select id \"ID\", row_number() over (order by id) \"RW\", name \"DN\", val \"DV\""
				+ " from official_data where (?=0 or group_id=?) and id>? order by id limit ?", group, group, num(c, "startID"), PAGE)));
	}
}
