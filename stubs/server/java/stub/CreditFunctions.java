/* Stand-in server functions of credit points: mark history, exchange rules and records, exchange, daily sign-in. */
package stub;

import static stub.StandInServer.query;
import static stub.StandInServer.result;
import static stub.StandInServer.rows;
import static stub.StandInServer.update;
import static stub.StartupFunctions.one;

import java.sql.SQLException;

import stub.StandInServer.Call;

public final class CreditFunctions {
	private static int num(Call c, String name, int dflt) {
		try {
			return Integer.parseInt(c.p(name).trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** " limit ? offset ?" arguments of one page by pageNo (from 1; 0 is the first page too) and pageRecCount. */
	private static Object[] page(Call c) {
		int size = Math.max(1, num(c, "pageRecCount", 10));
		return new Object[] { size, (Math.max(1, num(c, "pageNo", 1)) - 1) * size };
	}

	/** The points the phone earned, newest first; desc = total. */
	public static String getPublicUserMark(Call c) throws SQLException {
		String phone = c.p("cellPhone");
		Object[] p = page(c);
		return result(0, one(c, "select count(*) from user_mark where cell_phone=?", phone), rows("rows", query(c.db,
				"select m.id \"recordId\", m.cell_phone \"telPhone\", u.user_name \"name\", s.sourcename \"activInfo\","
						+ " m.mark \"creditChanged\", formatdatetime(m.create_time, 'yyyy-MM-dd HH:mm:ss') \"partInTime\""
						+ " from user_mark m left join public_user u on u.cell_phone=m.cell_phone"
						+ " left join dlsys.tcDicPublicUserMarkSource s on s.sourceid=m.source_id"
						+ " where m.cell_phone=? order by m.id desc limit ? offset ?", phone, p[0], p[1])));
	}

	/** type 2: the exchange rules; otherwise the phone's exchanges, newest first (desc = total). */
	public static String getPublicMarkConvert(Call c) throws SQLException {
		if (num(c, "type", 0) == 2)
			return result(0, "", rows("rows", query(c.db, "select id \"guiZeId\", type_name \"typeName\", unit_name \"unitName\","
					+ " need_mark \"needMark\", remark \"remark\" from mark_rule order by need_mark")));
		String phone = c.p("cellPhone");
		Object[] p = page(c);
		return result(0, one(c, "select count(*) from mark_convert where cell_phone=?", phone), rows("rows", query(c.db,
				"select v.id \"recordId\", v.cell_phone \"telPhone\", u.user_name \"userName\", r.type_name \"exchangedTypeName\","
						+ " v.convert_num \"exchangedCount\", r.unit_name \"exchangedUnit\", v.mark \"useCredit\","
						+ " formatdatetime(v.create_time, 'yyyy-MM-dd HH:mm:ss') \"exchangedTime\", v.state \"state\","
						+ " formatdatetime(v.change_time, 'yyyy-MM-dd HH:mm:ss') \"changeTime\""
						+ " from mark_convert v join mark_rule r on r.id=v.rule_id left join public_user u on u.cell_phone=v.cell_phone"
						+ " where v.cell_phone=? order by v.id desc limit ? offset ?", phone, p[0], p[1])));
	}

	/** Exchanges convertNum units of a rule for the rule's points times convertNum, taken off the balance; rs = the record id. */
	public static String markConvert(Call c) throws SQLException {
		String phone = c.p("human"), unique = c.p("uniqueID");
		int count = Math.max(1, num(c, "convertNum", 1));
		String need = one(c, "select need_mark from mark_rule where id=?", num(c, "convertType", 0));
		String balance = one(c, "select cur_mark from public_user where cell_phone=?", phone);
		if (balance == null)
			return result(-10, "用户不存在，请先登录", "");
		if (need == null)
			return result(-1, "兑换项目不存在", "");
		if (!unique.isEmpty() && one(c, "select id from mark_convert where unique_id=?", unique) != null)
			return result(-3, "该兑换已提交", "");
		int mark = Integer.parseInt(need) * count;
		if (Integer.parseInt(balance) < mark)
			return result(-2, "积分不足", "");
		update(c.db, "update public_user set cur_mark=cur_mark-? where cell_phone=?", mark, phone);
		update(c.db, "insert into mark_convert(cell_phone, rule_id, convert_num, mark, state, unique_id) values(?,?,?,?,'已受理',?)",
				phone, num(c, "convertType", 0), count, mark, unique);
		return result(0, "", one(c, "select max(id) from mark_convert where cell_phone=?", phone));
	}

	/** Signs the phone in for today and adds the sign-in points (source 3); once a day. */
	public static String signIn(Call c) throws SQLException {
		String phone = c.p("cellPhone");
		if (one(c, "select id from public_user where cell_phone=?", phone) == null)
			return result(-10, "用户不存在，请先登录", "");
		if (one(c, "select id from user_mark where cell_phone=? and source_id=3 and cast(create_time as date)=current_date", phone) != null)
			return result(-3, "今天已经签到过了", "");
		int mark = Integer.parseInt(one(c, "select mark from dlsys.tcDicPublicUserMarkSource where sourceid=3"));
		update(c.db, "insert into user_mark(cell_phone, source_id, mark) values(?,3,?)", phone, mark);
		update(c.db, "update public_user set mark=mark+?, cur_mark=cur_mark+? where cell_phone=?", mark, mark, phone);
		return result(0, "签到成功，积分+" + mark, String.valueOf(mark));
	}
}
