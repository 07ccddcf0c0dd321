/* Stand-in server functions of the public surveys: the list, one survey's questions and options with their counts, the answers. */
package stub;

import static stub.StandInServer.query;
import static stub.StandInServer.result;
import static stub.StandInServer.rows;
import static stub.StandInServer.update;
import static stub.StartupFunctions.one;

import java.sql.SQLException;

import stub.StandInServer.Call;

public final class SurveyFunctions {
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

	/** The city's surveys, newest first, with the number who took part (HN) and whether the human did (AF); desc = total. */
	public static String getPublicSurveyList(Call c) throws SQLException {
		String city = c.p("cityCode"), human = c.p("human");
		int size = Math.max(1, num(c, "pageRecCount", 10)), no = Math.max(1, num(c, "pageNo", 1));
		String took = "(select count(distinct a.human) from survey_answer a where a.survey_id=s.id";
		return result(0, one(c, "select count(*) from survey where city_code=?", city), rows("rows", query(c.db,
				"select s.id \"SID\", s.title \"STT\", s.name \"SN\", s.description \"SD\", s.city_code \"CC\", s.create_human \"CH\", "
						+ time("s.create_time") + " \"CT\", " + time("s.start_time") + " \"ST\", " + time("s.end_time") + " \"ET\", "
						+ took + ") \"HN\", " + took + " and a.human=?) \"AF\" from survey s where s.city_code=?"
						+ " order by s.create_time desc, s.id desc limit ? offset ?", human, city, size, (no - 1) * size)));
	}

	/** One row per question and option with the option's count (NUM) and the human's own text (IR); desc 1: may answer, 0: has answered. */
	public static String getPublicSurveyInfo(Call c) throws SQLException {
		int survey = num(c, "surveyID", 0);
		String human = c.p("human");
		if (one(c, "select id from survey where id=?", survey) == null)
			return result(-1, "问卷不存在", "");
		String answered = one(c, "select count(*) from survey_answer where survey_id=? and human=?", survey, human);
		return result(0, "0".equals(answered) ? "1" : "0", rows("rows", query(c.db,
				"select q.id \"QID\", q.name \"QN\", q.type \"QT\", q.ord \"QO\", i.id \"IID\", i.name \"ITN\", i.ord \"IO\","
						+ " (select count(*) from survey_answer a where a.item_id=i.id) \"NUM\","
						+ " (select max(a.result) from survey_answer a where a.item_id=i.id and a.human=? and q.type=3) \"IR\""
						+ " from survey_question q join survey_item i on i.question_id=q.id where q.survey_id=? order by q.ord, i.ord",
				human, survey)));
	}

	/** Stores a human's answers (itemIDs and results, comma lists matched by position) once per human and uniqueID. */
	public static String surveyReport(Call c) throws SQLException {
		int survey = num(c, "surveyID", 0);
		String human = c.p("human"), unique = c.p("uniqueID");
		String[] items = c.p("itemIDs").split(","), results = c.p("results").split(",", -1);
		if (human.isEmpty())
			return result(-10, "请先登录", "");
		if (one(c, "select id from survey where id=?", survey) == null)
			return result(-1, "问卷不存在", "");
		if (one(c, "select id from survey_answer where survey_id=? and (human=? or unique_id=?)", survey, human, unique) != null)
			return result(-3, "您已经参与过本次调查", "");
		if (items.length != results.length)
			return result(-1, "选项与结果个数不符", "");
		for (String item : items)
			if (one(c, "select i.id from survey_item i join survey_question q on q.id=i.question_id where i.id=? and q.survey_id=?",
					item.trim(), survey) == null)
				return result(-1, "选项不属于本问卷: " + item, "");
		for (int i = 0; i < items.length; i++)
			update(c.db, "insert into survey_answer(survey_id, item_id, human, result, unique_id) values(?,?,?,?,?)", survey,
					items[i].trim(), human, results[i], unique);
		return result(0, "", "");
	}
}
