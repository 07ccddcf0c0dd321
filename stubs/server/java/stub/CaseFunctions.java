/* Stand-in server functions of the case lists and case detail: process records, check media, likes, deletion, statistics. */
package stub;

import static stub.StandInServer.query;
import static stub.StandInServer.result;
import static stub.StandInServer.rows;
import static stub.StandInServer.update;
import static stub.StartupFunctions.one;

import java.sql.SQLException;

import stub.StandInServer.Call;

public final class CaseFunctions {
	private static final String PROCESS_TIME = "formatdatetime(p.action_time, 'yyyy-MM-dd HH:mm:ss')";

	/** The process records of the report given in extends, newest (the current stage) first. */
	public static String getPublicDataList16(Call c) throws SQLException {
		return result(0, "", rows("rows", query(c.db, "select p.id \"ID\", p.human_name \"HUMANNAME\", p.human_unit \"PUNIT\","
				+ " p.act_def_name \"ACTDEFNAME\", p.action_name \"ACTIONNAME\", " + PROCESS_TIME + " \"PTIME\", p.detail \"DETAIL\","
				+ " p.next_act_def_name \"NEXTACTDEFNAME\" from case_process p where p.report_id=? order by p.action_time desc, p.id desc",
				c.p("extends").trim())));
	}

	/** The process records of report recID, oldest first; rs "" when it has none. */
	public static String getCaseProcessList(Call c) throws SQLException {
		if (one(c, "select count(*) from case_process where report_id=?", c.p("recID")).equals("0"))
			return result(0, "", "");
		return result(0, "", rows("rows", query(c.db, "select p.id \"ID\", " + PROCESS_TIME + " \"ACTIONTIME\", p.human_name \"HUMANNAME\","
				+ " p.action_name \"ACTIONNAME\", p.detail \"DETAIL\" from case_process p where p.report_id=? order by p.action_time, p.id",
				c.p("recID"))));
	}

	/** The check media of report recID in message msgID (of one type if mediaType is given); rs "" when there are none. */
	public static String getCaseCheckMedia(Call c) throws SQLException {
		String where = " from case_check_media where report_id=? and msg_id=? and (?='' or media_type=?)";
		Object[] args = { c.p("recID"), c.p("msgID"), c.p("mediaType"), c.p("mediaType") };
		if (one(c, "select count(*)" + where, args).equals("0"))
			return result(0, "", "");
		return result(0, "", rows("rows", query(c.db, "select media_id \"MEDIAID\", task_num \"TASKNUM\", msg_id \"MSGID\","
				+ " media_type \"MEDIATYPE\"" + where + " order by media_id", args)));
	}

	/** Deletes a report with its likes, comments, process records and attachments; -1 if there is none. */
	public static String delReport(Call c) throws SQLException {
		String id = c.p("reportID");
		if (update(c.db, "delete from report where id=?", id) == 0)
			return result(-1, "案件不存在", "");
		update(c.db, "delete from news_action where main_type=1 and obj_id=?", id);
		update(c.db, "delete from case_process where report_id=?", id);
		update(c.db, "delete from media_file where report_id=?", id);
		return result(0, "", id);
	}

	/** Likes the report for the phone (0), or takes back the like it gave before (2); -1 without phone or report. */
	public static String updateGoodNum(Call c) throws SQLException {
		String id = c.p("reportID"), phone = c.p("cellPhone");
		if (phone.isEmpty() || one(c, "select id from report where id=?", id) == null)
			return result(-1, "案件或用户不存在", "");
		if (update(c.db, "delete from news_action where main_type=1 and action_type=3 and obj_id=? and human=?", id, phone) > 0)
			return result(2, "已取消赞", "");
		update(c.db, "insert into news_action(main_type, obj_id, action_type, human) values(1,?,3,?)", id, phone);
		return result(0, "", "");
	}

	/** Reports (NUM) and answered reports (RNUM) per month of this year, of one type (TYPE; 0: all). */
	public static String statPublicMsg(Call c) throws SQLException {
		String type = c.p("typeID").isEmpty() ? "0" : c.p("typeID");
		return result(0, "", rows("rows", query(c.db, "select month(report_time) \"MONTH\", count(*) \"NUM\","
				+ " sum(case when feedback_content<>'' then 1 else 0 end) \"RNUM\", ? \"TYPE\" from report"
				+ " where year(report_time)=year(current_date) and (?='0' or type_id=?) and (?='' or city_code=?)"
				+ " group by month(report_time) order by 1", type, type, type, c.cityCode, c.cityCode)));
	}
}
