/* Stand-in server functions of Home and sign-on: news, case lists, personal messages, registration and login. */
package stub;

import static stub.StandInServer.query;
import static stub.StandInServer.result;
import static stub.StandInServer.rows;
import static stub.StandInServer.update;
import static stub.StartupFunctions.one;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stub.StandInServer.Call;

public final class HomeFunctions {
	/** publicNewUser's parameters and the public_user columns they fill, in pairs. */
	private static final String[] USER_FIELDS = ("personName user_name password password age age gender gender volTypes vol_types"
			+ " certificateNo certificate_no recommendTel recommend_tel nativeID native_id birthday birthday politycalID politycal_id"
			+ " postAddr post_addr postCode post_code unitName unit_name position position identifyID identify_id email email"
			+ " serviceItems service_items serviceIntents service_intents districtID district_id streetID street_id"
			+ " communityID community_id humanName human_name").split(" ");

	private static int num(Call c, String name, int dflt) {
		try {
			return Integer.parseInt(c.p(name).trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static String time(String column) {
		return "formatdatetime(" + column + ", 'yyyy-MM-dd HH:mm:ss')";
	}

	/** Number of news_action rows of one action (1 view, 3 like, 4 comment) on an object, of the human given as ? if mine. */
	private static String actions(int mainType, String obj, int actionType, boolean mine) {
		return "(select count(*) from news_action a where a.main_type=" + mainType + " and a.obj_id=" + obj + " and a.action_type="
				+ actionType + (mine ? " and a.human=?" : "") + ")";
	}

	/** [total, rows] of select + from + order, one page by pageNo (from 1) and pageRecCount. */
	private static String[] page(Call c, String select, Object[] selectArgs, String from, String order, Object... whereArgs)
			throws SQLException {
		int size = Math.max(1, num(c, "pageRecCount", 10)), no = Math.max(1, num(c, "pageNo", 1));
		Object[] args = Arrays.copyOf(selectArgs, selectArgs.length + whereArgs.length + 2);
		System.arraycopy(whereArgs, 0, args, selectArgs.length, whereArgs.length);
		args[args.length - 2] = size;
		args[args.length - 1] = (no - 1) * size;
		return new String[] { one(c, "select count(*) " + from, whereArgs),
				rows("rows", query(c.db, select + " " + from + " " + order + " limit ? offset ?", args)) };
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** News of a type (0: all) of the city, pinned first, newest next; GF: liked by extendIn; desc "total,serverDate". */
	public static String getPublicNews(Call c) throws SQLException {
		int type = num(c, "newsTypeID", 0);
		String[] p = page(c, "select n.id \"NID\", n.type_id \"NTID\", n.title \"T\", n.content \"C\", " + time("n.create_time")
				+ " \"CT\", n.image_path \"IMG\", " + actions(0, "n.id", 3, false) + " \"GC\", " + actions(0, "n.id", 1, false) + " \"RC\", "
				+ actions(0, "n.id", 4, false) + " \"CC\", n.advise \"ADV\", " + actions(0, "n.id", 3, true) + " \"GF\", n.ding \"DING\"",
				new Object[] { c.p("extendIn") }, "from news n where (?=0 or n.type_id=?) and (?='' or n.city_code=?)",
				"order by n.ding desc, n.create_time desc, n.id desc", type, type, c.cityCode, c.cityCode);
		return result(0, p[0] + "," + now(), p[1]);
	}

	/** Comments on a news item (mainType 0) or a report (1), newest first; desc "total,serverDate". */
	public static String getPublicNewsComments(Call c) throws SQLException {
		String[] p = page(c, "select a.id \"CID\", a.human \"TEL\", a.content \"COMM\", " + time("a.create_time") + " \"CTIME\","
				+ " (select count(*) from news_action f where f.main_type=a.main_type and f.obj_id=a.obj_id and f.action_type=4"
				+ " and f.id<=a.id) \"floorid\", a.obj_id \"ROID\", u.user_name \"UN\", u.gender \"SEX\", u.head_img \"PNIMG\"",
				new Object[0], "from news_action a left join public_user u on u.cell_phone=a.human"
						+ " where a.main_type=? and a.obj_id=? and a.action_type=4", "order by a.id desc",
				num(c, "mainType", 0), num(c, "newsID", 0));
		return result(0, p[0] + "," + now(), p[1]);
	}

	/** Records a view, like or comment of a human on a news item or report: -10 without phone, -3 liked before. */
	public static String newsAction(Call c) throws SQLException {
		int main = num(c, "mainType", 0), obj = num(c, "newsID", 0), action = num(c, "actionType", 0);
		String human = c.p("human"), content = c.p("content").trim();
		if (human.isEmpty())
			return result(-10, "请先登录", "");
		if (action < 1 || action > 4 || one(c, "select id from " + (main == 1 ? "report" : "news") + " where id=?", obj) == null)
			return result(-1, "操作或对象不存在", "");
		if (action == 3 && one(c, "select id from news_action where main_type=? and obj_id=? and action_type=3 and human=?", main, obj,
				human) != null)
			return result(-3, "已经赞过了", "");
		if (action == 4 && content.isEmpty())
			return result(-1, "评论内容为空", "");
		update(c.db, "insert into news_action(main_type, obj_id, action_type, human, content) values(?,?,?,?,?)", main, obj, action,
				human, action == 4 ? content : null);
		return result(0, "", action == 4 ? "refresh"
				: one(c, "select count(*) from news_action where main_type=? and obj_id=? and action_type=?", main, obj, action));
	}

	/** Reports of the city, type (0: all), phone ("": all), newest first; extendIn 0/4 today, 1/5 open, 2/6 closed; ISGOOD 0: liked by the phone; desc = total. */
	public static String getPublicReportList(Call c) throws SQLException {
		int type = num(c, "typeID", 0);
		String phone = c.p("cellPhone"), ext = c.p("extendIn");
		String[] p = page(c, "select r.id \"RID\", r.content \"C\", r.type_id \"TID\", r.person_name \"PN\", u.head_img \"PNIMG\","
				+ " u.gender \"SEX\", r.cell_phone \"CP\", r.lon \"LON\", r.lat \"LAT\", r.state_id \"SID\", " + time("r.report_time") + " \"RT\","
				+ " case when r.feedback_content<>'' then 1 else 0 end \"IFB\", " + time("r.report_time") + " \"LUT\","
				+ " r.feedback_content \"FBC\", (select listagg(m.path, ',') within group (order by m.media_key) from media_file m"
				+ " where m.report_id=r.id) \"MEDIASTR\", " + actions(1, "r.id", 3, false) + " \"GOODNUM\", case when " + actions(1, "r.id", 3, true)
				+ ">0 then 0 else 1 end \"ISGOOD\", r.address \"ADR\", r.id \"RECID\", r.task_num \"PTN\"", new Object[] { phone },
				"from report r left join public_user u on u.cell_phone=r.cell_phone where (?='' or r.city_code=?) and (?=0 or r.type_id=?)"
						+ " and (?='' or r.cell_phone=?) and (? not in ('0','4') or r.report_time>=current_date)"
						+ " and (? not in ('1','5') or r.state_id in (1,2,4)) and (? not in ('2','6') or r.state_id=3)",
				"order by r.report_time desc, r.id desc", c.cityCode, c.cityCode, type, type, phone, phone, ext, ext, ext);
		return result(0, p[0], p[1]);
	}

	/** Answered per typeID by the method getPublicDataList{typeID}(Call) of a class in StandInServer.FUNCTIONS. */
	public static String getPublicDataList(Call c) throws Exception {
		for (Class<?> f : StandInServer.FUNCTIONS)
			try {
				return (String) f.getMethod("getPublicDataList" + num(c, "typeID", 0), Call.class).invoke(null, c);
			} catch (NoSuchMethodException e) {
				continue;
			} catch (java.lang.reflect.InvocationTargetException e) {
				throw (Exception) e.getCause();
			}
		return result(-1, "不支持的请求: typeID " + c.p("typeID"), "");
	}

	/** The messages for the phone (or for everyone: delivered to the phone) created after the time, from extends "phone,yyyy-MM-dd HH:mm:ss". */
	public static String getPublicDataList26(Call c) throws SQLException {
		String[] ext = c.p("extends").split(",", 2);
		if (ext.length < 2)
			return result(-1, "不支持的请求: extends " + c.p("extends"), "");
		return result(0, "", rows("rows", query(c.db, "select id \"messageid\", message_type \"messagetype\", title \"title\","
				+ " content \"content\", " + time("create_time") + " \"createtime\", 0 \"readflag\", coalesce(cell_phone, ?) \"cellphone\","
				+ " 0 \"deleteflag\" from message where (cell_phone is null or cell_phone=?) and create_time>cast(? as timestamp) order by id",
				ext[0], ext[0], ext[1].trim())));
	}

	/** Registers a new phone (0, rs = the new user id) or updates the given fields of a known one (1; 0 for an edit, extendInfo 1). */
	public static String publicNewUser(Call c) throws SQLException {
		String phone = c.p("cellPhone");
		if (phone.isEmpty())
			return result(-1, "缺少手机号", "");
		List<String> columns = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (int i = 0; i < USER_FIELDS.length; i += 2)
			if (!c.p(USER_FIELDS[i]).isEmpty()) {
				columns.add(USER_FIELDS[i + 1]);
				values.add(c.p(USER_FIELDS[i]));
			}
		String id = one(c, "select id from public_user where cell_phone=?", phone);
		values.add(phone);
		if (id != null) {
			if (!columns.isEmpty())
				update(c.db, "update public_user set " + String.join("=?, ", columns) + "=? where cell_phone=?", values.toArray());
			return "1".equals(c.p("extendInfo").trim()) ? result(0, "", id) : result(1, "该手机号已注册", id);
		}
		columns.add("cell_phone");
		update(c.db, "insert into public_user(" + String.join(", ", columns) + ") values(?" + ", ?".repeat(columns.size() - 1) + ")",
				values.toArray());
		return result(0, "", one(c, "select id from public_user where cell_phone=?", phone));
	}

	/** Users, of one phone if extendIn is given (the login, with PWD, which the client checks itself), volunteers of userTypeID
	 * if given, by id or by points (orderBy "mark desc"), with volunteer states, points (M balance, TM total), rank RN and ISS
	 * signed in today; desc = total. */
	public static String getPublicUser(Call c) throws SQLException {
		String phone = c.p("extendIn");
		String[] p = page(c, "select id \"UD\", user_name \"UN\", gender \"SEX\", cell_phone \"CP\", head_img \"HIMG\", "
				+ time("create_time") + " \"CT\", certificate_no \"CNO\", case when ?<>'' then password end \"PWD\", district_id \"DI\","
				+ " street_id \"SI\", community_id \"CI\", age \"AGE\", vol_types \"volTypes\", native_id \"NA\", birthday \"BD\","
				+ " politycal_id \"PCI\", post_addr \"PA\", post_code \"PC\", unit_name \"UNIN\", position \"PT\", identify_id \"IFI\","
				+ " email \"EM\", service_items \"SIE\", service_intents \"SIN\", human_name \"HN\", level \"LV\", vol_info \"VOLINFO\","
				+ " cur_mark \"M\", mark \"TM\", (select count(*)+1 from public_user b where b.mark>public_user.mark) \"RN\", (select count(*)"
				+ " from user_mark s where s.cell_phone=public_user.cell_phone and s.source_id=3 and cast(s.create_time as date)=current_date) \"ISS\"",
				new Object[] { phone }, "from public_user where (?='' or cell_phone=?) and (?=0 or ','||vol_types||',' like '%,'||?||',%')",
				c.p("orderBy").trim().equals("mark desc") ? "order by mark desc, id" : "order by id", phone, phone,
				num(c, "userTypeID", 0), num(c, "userTypeID", 0));
		return result(0, p[0], p[1]);
	}
}
