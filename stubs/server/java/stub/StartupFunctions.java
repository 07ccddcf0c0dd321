/* Stand-in server functions of the app's start-up (login, city, configuration, home counts) and execSQL. */
package stub;

import static stub.StandInServer.esc;
import static stub.StandInServer.query;
import static stub.StandInServer.result;
import static stub.StandInServer.rows;
import static stub.StandInServer.update;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import stub.StandInServer.Call;

public final class StartupFunctions {
	static String one(Call c, String sql, Object... args) throws SQLException {
		ResultSet r = query(c.db, sql, args);
		String v = r.next() ? r.getString(1) : null;
		r.close();
		return v;
	}

	/** Update items apk, CityList, SysCfg; the city list and settings only when the client's version is older. */
	public static String loginPelrara(Call c) throws SQLException {
		update(c.db, "insert into client_login(func_name, person_name, cell_phone, imei, client_ver, remark) values(?,?,?,?,?,?)",
				c.function, c.p("personName"), c.p("cellPhone"), c.p("imei"), c.p("clientVer"), c.p("remark"));
		boolean cities = !c.p("cityListVer").equals(one(c, "select ver from update_item where name='CityList'"));
		boolean config = !c.p("configVer").equals(one(c, "select ver from update_item where name='SysCfg'"));
		return result(0, "", "<result>"
				+ rows("updates", query(c.db, "select id \"ID\", name \"NAME\", type \"TYPE\", ver \"VER\", url \"URL\", remark \"REMARK\","
						+ " size \"SIZE\", install_path \"INSTALLPATH\", is_force \"ISFORCE\" from update_item"
						+ " where name='apk' or name='CityList' and ? or name='SysCfg' and ? order by id", cities, config))
				+ rows("cities", query(c.db, "select code \"code\", name \"name\", hot \"hot\", senior \"senior\", grade \"grade\","
						+ " lname \"lname\", replace(server, '${self}', ?) \"server\" from city where ? order by code", c.self, cities))
				+ rows("sysconfig", query(c.db, "select k \"K\", v \"V\" from sys_config where ? order by k", config)) + "</result>");
	}

	/** The city's server list (its base URL the request came in on) and, when funcVer differs, its navigation buttons. */
	public static String getCityInfo(Call c) throws SQLException {
		ResultSet city = query(c.db, "select replace(server, '${self}', ?), func_ver from city where code=?", c.self, c.p("city"));
		if (!city.next())
			return result(-1, "不支持的城市: " + c.p("city"), "");
		String funcVer = city.getString(2);
		StringBuilder x = new StringBuilder("<cityConfig servers='" + esc(city.getString(1)) + "' funcVer='" + esc(funcVer) + "'>");
		city.close();
		if (!funcVer.equals(c.p("funcVer"))) {
			ResultSet nav = query(c.db, "select nav_id, name, class_name, drawable_name, nav_type from city_nav where city_code=? order by nav_id",
					c.p("city"));
			while (nav.next()) {
				x.append("<navi navid='").append(nav.getInt(1)).append("' navname='").append(esc(nav.getString(2)))
						.append("' classname='").append(esc(nav.getString(3))).append("' drawablename='")
						.append(esc(nav.getString(4))).append("' navtype='").append(esc(nav.getString(5))).append("'>");
				ResultSet func = query(c.db, "select func_id, name, position, layout_name from city_func where city_code=? and nav_id=?"
						+ " order by position", c.p("city"), nav.getInt(1));
				while (func.next())
					x.append("<func funcid='").append(func.getInt(1)).append("' funcname='").append(esc(func.getString(2)))
							.append("' position='").append(func.getInt(3)).append("' layoutName='")
							.append(esc(func.getString(4))).append("'/>");
				func.close();
				x.append("</navi>");
			}
			nav.close();
		}
		return result(0, "", x.append("</cityConfig>").toString());
	}

	/** The content items of each asked nav whose version differs; desc lists the new versions as "navid,ver;…". */
	public static String getCityContentConfig(Call c) throws SQLException {
		String[] navs = c.p("NavName").split(","), vers = c.p("NavContentVer").split(",", -1);
		List<String> changed = new ArrayList<String>();
		StringBuilder x = new StringBuilder("<rows>");
		for (int i = 0; i < navs.length; i++) {
			String ver = one(c, "select ver from content_nav where city_code=? and nav_id=?", c.p("CityCode"), navs[i]);
			if (ver == null || ver.equals(i < vers.length ? vers[i] : ""))
				continue;
			changed.add(navs[i] + "," + ver);
			x.append(rows(null, query(c.db, "select id \"id\", name \"name\", type \"type\", val \"value\", dname \"dname\", fid \"fid\","
					+ " lname \"lname\", nav_id \"nid\", city_code \"citycode\" from content_config where city_code=? and nav_id=? order by id",
					c.p("CityCode"), navs[i])));
		}
		return changed.isEmpty() ? result(0, "", "") : result(0, String.join(";", changed), x.append("</rows>").toString());
	}

	/** The city's strings (K/V) when StrVer differs; desc is the new version, empty when nothing changed. */
	public static String getCityStrConfig(Call c) throws SQLException {
		String ver = one(c, "select str_ver from city where code=?", c.p("CityCode"));
		if (ver == null)
			return result(-1, "不支持的城市: " + c.p("CityCode"), "");
		if (ver.equals(c.p("StrVer")))
			return result(0, "", "");
		return result(0, ver, rows("rows", query(c.db, "select k \"K\", v \"V\" from string_config where city_code=? order by k",
				c.p("CityCode"))));
	}

	/** The city's official phone book (T=1) and Weibo links (T=2) when clientVer differs; desc is the data version. */
	public static String publicLogin(Call c) throws SQLException {
		update(c.db, "insert into client_login(func_name, person_name, cell_phone, imei, client_ver, remark) values(?,?,?,?,?,?)",
				c.function, c.p("personName"), c.p("cellPhone"), c.p("imei"), c.p("clientVer"), c.p("remark"));
		String ver = one(c, "select odata_ver from city where code=?", c.cityCode);
		if (ver == null)
			return result(-1, "不支持的城市: " + c.cityCode, "");
		if (ver.equals(c.p("clientVer")))
			return result(0, ver, "");
		return result(0, ver, rows("rows", query(c.db, "select id \"ID\", t \"T\", n \"N\", replace(v, '${self}', ?) \"V\""
				+ " from official_contact where city_code=? order by t, id", c.self, c.cityCode)));
	}

	/** Report counts of the city (of one phone if given): N0 all, N0D answered, N1..N3 by type, and the same as CaseStatInfo tags. */
	public static String getReportNum(Call c) throws SQLException {
		String answered = "case when feedback_content<>'' then 1 else 0 end";
		return result(0, "", rows("rows", query(c.db, "select count(*) \"N0\", coalesce(sum(" + answered + "),0) \"N0D\","
				+ " count(case when type_id=1 then 1 end) \"N1\", count(case when type_id=2 then 1 end) \"N2\","
				+ " count(case when type_id=3 then 1 end) \"N3\", count(*) \"ALLCOUNT\", count(case when type_id=1 then 1 end) \"REPORTCOUNT\","
				+ " count(case when type_id=2 then 1 end) \"SUGGESTCOUNT\", count(case when type_id=3 then 1 end) \"ADVICECOUNT\","
				+ " coalesce(sum(" + answered + "),0) \"RESPONSECOUNT\","
				+ " coalesce(sum(case when type_id=1 then " + answered + " end),0) \"REPORTRESPONSECOUNT\","
				+ " coalesce(sum(case when type_id=2 then " + answered + " end),0) \"SUGGESTRESPONSECOUNT\","
				+ " coalesce(sum(case when type_id=3 then " + answered + " end),0) \"ADVICERESPONSECOUNT\""
				+ " from report where (?='' or city_code=?) and (?='' or cell_phone=?)",
				c.cityCode, c.cityCode, c.p("cellPhone"), c.p("cellPhone"))));
	}

	/** Runs the app's raw query as the read-only user READER (SELECT on schema DLSYS only). */
	public static String execSQL(Call c) {
		try {
			Statement st = c.reader.createStatement();
			st.closeOnCompletion();
			return result(0, "", rows("rows", st.executeQuery(c.p("sSQL"))));
		} catch (SQLException e) {
			return result(-1, e.getMessage(), "");
		}
	}
}
