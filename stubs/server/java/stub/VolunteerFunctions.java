/* Stand-in server functions of the volunteers: activities (list, detail, comments), joining, likes, commenting;
   verification tasks and their check results. */
package stub;

import static stub.StandInServer.query;
import static stub.StandInServer.result;
import static stub.StandInServer.rows;
import static stub.StandInServer.update;
import static stub.StartupFunctions.one;

import java.sql.SQLException;

import stub.StandInServer.Call;

public final class VolunteerFunctions {
	private static final String ACTIVITY = "select a.id \"ACTID\", a.name \"ACTNAME\", a.address \"ADDR\", a.signup_end \"ACTTIME\","
			+ " a.start_time \"STIME\", a.end_time \"ETIME\", a.people_num \"PNUM\", (select count(*) from vol_join j where j.activity_id=a.id) \"PINUM\","
			+ " (select count(*) from vol_like l where l.activity_id=a.id) \"LIKENUM\", (select count(*) from vol_comment m where m.activity_id=a.id)"
			+ " \"COMMNUM\", (select count(*) from vol_like l where l.activity_id=a.id and l.human_id=?) \"MYLIKE\", case when exists(select 1"
			+ " from vol_join j where j.activity_id=a.id and j.human_id=?) then 2 else 1 end \"STATUS\", a.description \"ACTDESC\","
			+ " a.org_tel \"ORGTEL\", a.org_name \"ORGNAME\", a.lat \"LAT\", a.lon \"LON\" from vol_activity a";

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Activities of the volunteer type in extends ("type" or "type_keyword"), rows startNum..endNum-1; desc "total,serverDate". */
	public static String getPublicDataList3(Call c) throws SQLException {
		String[] ext = c.p("extends").split("_", 2);
		String key = ext.length > 1 ? ext[1] : "";
		int human = num(c.p("humanID")), start = Math.max(1, num(c.p("startNum"))), end = num(c.p("endNum"));
		String where = " where a.vol_type=? and (?='' or a.name like '%'||?||'%')";
		String total = one(c, "select count(*) from vol_activity a" + where, num(ext[0]), key, key);
		return result(0, total + "," + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
				rows("rows", query(c.db, ACTIVITY + where + " order by a.id desc limit ? offset ?", human, human, num(ext[0]), key, key,
						Math.max(0, end - start), start - 1)));
	}

	/** One activity (extends = its id), as seen by humanID. */
	public static String getPublicDataList4(Call c) throws SQLException {
		int human = num(c.p("humanID"));
		return result(0, "", rows("rows", query(c.db, ACTIVITY + " where a.id=?", human, human, num(c.p("extends")))));
	}

	/** Comments on an activity (extends = its id), newest first, rows startNum..endNum-1; desc = total. */
	public static String getPublicDataList9(Call c) throws SQLException {
		int act = num(c.p("extends")), start = Math.max(1, num(c.p("startNum")));
		return result(0, one(c, "select count(*) from vol_comment where activity_id=?", act), rows("rows", query(c.db,
				"select m.id \"CID\", u.cell_phone \"TEL\", 0 \"RCI\", m.content \"COMM\","
						+ " formatdatetime(m.create_time, 'yyyy-MM-dd HH:mm:ss') \"CTIME\", 0 \"YLIKE\", 0 \"IT\", (select count(*) from vol_comment f"
						+ " where f.activity_id=m.activity_id and f.id<=m.id) \"floorid\" from vol_comment m left join public_user u on u.id=m.human_id"
						+ " where m.activity_id=? order by m.id desc limit ? offset ?", act, Math.max(0, num(c.p("endNum")) - start), start - 1)));
	}

	/** Signs humanID up: -10 not logged in, -1 no such activity, -3 joined before, -4 full. */
	public static String partInActivity(Call c) throws SQLException {
		int act = num(c.p("activityID")), human = num(c.p("humanID"));
		if (human <= 0)
			return result(-10, "请先登录", "");
		String limit = one(c, "select people_num from vol_activity where id=?", act);
		if (limit == null)
			return result(-1, "活动不存在", "");
		if (one(c, "select 1 from vol_join where activity_id=? and human_id=?", act, human) != null)
			return result(-3, "已经报过名了", "");
		if (num(limit) > 0 && num(one(c, "select count(*) from vol_join where activity_id=?", act)) >= num(limit))
			return result(-4, "报名人数已满", "");
		update(c.db, "insert into vol_join(activity_id, human_id) values(?,?)", act, human);
		return result(0, "", "");
	}

	/** Likes operID for humanID, or takes the like back when given before; rs = the new count. */
	public static String modifyLike(Call c) throws SQLException {
		int act = num(c.p("operID")), human = num(c.p("humanID"));
		if (human <= 0)
			return result(-10, "请先登录", "");
		if (one(c, "select id from vol_activity where id=?", act) == null)
			return result(-1, "活动不存在", "");
		if (update(c.db, "delete from vol_like where activity_id=? and human_id=?", act, human) == 0)
			update(c.db, "insert into vol_like(activity_id, human_id) values(?,?)", act, human);
		return result(0, "", one(c, "select count(*) from vol_like where activity_id=?", act));
	}

	/** Adds humanID's comment on activityID: -10 not logged in, -1 empty comment or no such activity. */
	public static String commentActivity(Call c) throws SQLException {
		int act = num(c.p("activityID")), human = num(c.p("humanID"));
		String text = c.p("comment").trim();
		if (human <= 0)
			return result(-10, "请先登录", "");
		if (text.isEmpty() || one(c, "select id from vol_activity where id=?", act) == null)
			return result(-1, text.isEmpty() ? "评论内容为空" : "活动不存在", "");
		update(c.db, "insert into vol_comment(activity_id, human_id, content) values(?,?,?)", act, human, text);
		return result(0, "", "");
	}

	/** The unchecked tasks of the volunteer whose certificate number is cardID: their reports, with TASKNUM. */
	public static String getPublicTask(Call c) throws SQLException {
		return result(0, "", rows("rows", query(c.db, "select r.id \"RID\", r.content \"C\", r.type_id \"TID\", r.person_name \"PN\","
				+ " r.cell_phone \"CP\", r.lon \"LON\", r.lat \"LAT\", r.state_id \"SID\", formatdatetime(r.report_time, 'yyyy-MM-dd HH:mm:ss')"
				+ " \"RT\", r.address \"ADR\", t.task_num \"TASKNUM\" from check_task t join report r on r.id=t.report_id"
				+ " where t.certificate_no=? and t.state=0 order by t.id", c.p("cardID"))));
	}

	/** Records the check of task taskNum (OK or not, description, place, media counts): rs = the result id, the same id again for a repeated uniqueID. */
	public static String checkReport(Call c) throws SQLException {
		String done = one(c, "select id from check_result where unique_id=?", c.p("uniqueID"));
		if (done != null)
			return result(0, "", done);
		String task = one(c, "select id from check_task where task_num=? and report_id=?", c.p("taskNum"), num(c.p("patrolTaskID")));
		if (task == null)
			return result(-1, "核查任务不存在", "");
		update(c.db, "insert into check_result(task_id, is_ok, description, lat, lon, pic_num, wav_num, video_num, unique_id)"
				+ " values(?,?,?,?,?,?,?,?,?)", num(task), num(c.p("isOK")), c.p("extendIn"), c.p("coordX"), c.p("coordY"), num(c.p("picNum")),
				num(c.p("wavNum")), num(c.p("videoNum")), c.p("uniqueID"));
		update(c.db, "update check_task set state=1 where id=?", num(task));
		return result(0, "", one(c, "select id from check_result where unique_id=?", c.p("uniqueID")));
	}
}
