/* Stand-in server functions of the reports: a new public report (its media come through the servlet's uploadMedia), its deletion, its rating. */
package stub;

import static stub.StandInServer.result;
import static stub.StandInServer.update;
import static stub.StartupFunctions.one;

import java.sql.SQLException;

import stub.StandInServer.Call;

public final class ReportFunctions {
	/** Degrees from the client's value, which is in millionths of a degree from 200 up. */
	private static double degrees(String value) {
		try {
			double d = Double.parseDouble(value.trim());
			return d >= 200 ? d / 1E6 : d;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Files a report of the city (0, rs = its id); a repeated uniqueID gives the id filed before; -1 without text or phone. */
	public static String publicReport(Call c) throws SQLException {
		String phone = c.p("cellPhone"), uniqueID = c.p("uniqueID");
		if (c.p("content").trim().isEmpty() || phone.isEmpty())
			return result(-1, "上报内容或手机号为空", "");
		String id = uniqueID.isEmpty() ? null : one(c, "select id from report where unique_id=?", uniqueID);
		if (id == null) {
			update(c.db, "insert into report(city_code, type_id, content, person_name, cell_phone, address, lat, lon, state_id, unique_id,"
					+ " district, street, community, is_feedback, media_num, event_type_id, main_type_id, sub_type_id, client_agent, extend_in)"
					+ " values(?,?,?,?,?,?,?,?,1,?,?,?,?,?,?,?,?,?,?,?)", c.cityCode, c.p("typeID"), c.p("content"), c.p("personName"), phone,
					c.p("address"), degrees(c.p("latitude")), degrees(c.p("lontitude")), uniqueID, c.p("district"), c.p("street"),
					c.p("community"), c.p("isFeedBack"), c.p("mediaNum"), c.p("eventTypeID"), c.p("mainTypeID"), c.p("subTypeID"),
					c.p("clientAgent"), c.p("extendIn"));
			id = one(c, "select max(id) from report where cell_phone=?", phone);
			update(c.db, "update report set task_num='JJ' || lpad(id, 4, '0') where id=?", id); // its public task number, as the seeded ones have
		}
		return result(0, "", id);
	}

	/** Rates how the reporter's case was handled (satisfyID 1 very good, 2 good, 3 bad) with a comment; -1 if not the reporter's. */
	public static String updateSatisfy(Call c) throws SQLException {
		if (!c.p("satisfyID").matches("[123]"))
			return result(-1, "评价无效", "");
		if (update(c.db, "update report set satisfy_id=?, satisfy_desc=? where id=? and cell_phone=?", c.p("satisfyID"),
				c.p("commentDesc"), c.p("reportID"), c.p("cellPhone")) == 0)
			return result(-1, "案件不存在", "");
		return result(0, "评价成功", "");
	}
}
