/* Stand-in server functions of the laws and regulations: the type tree and the articles of one law (updates: ToolFunctions). */
package stub;

import static stub.StandInServer.query;
import static stub.StandInServer.result;
import static stub.StandInServer.rows;

import java.sql.SQLException;

import stub.StandInServer.Call;

public final class LawFunctions {
	/** Types up to lawLevelID, filtered by the client's raw where clause (run read-only), by code. */
	public static String getLawDicTypeList(Call c) throws SQLException {
		String where = c.p("whereClause").trim();
		return result(0, "", rows("rows", query(c.reader, "select LawTypeID \"LawTypeID\", LawTypeCode \"LawTypeCode\","
				+ " LawTypeName \"LawTypeName\", SeniorID \"SeniorID\", LawLevelID \"LawLevelID\" from law_type where LawLevelID<=?"
				+ (where.isEmpty() ? "" : " and (" + where + ")") + " order by LawTypeCode", c.p("lawLevelID"))));
	}

	/** The articles, clauses and items of one law (itemID), as level defaultLevID, sorted by article, clause, item. */
	public static String getLawDicItemList(Call c) throws SQLException {
		return result(0, "", rows("rows", query(c.reader, "select LawItemID \"LawItemID\", LawTypeID \"LawTypeID\", ? \"LawLevelID\","
				+ " ArticleCode \"ArticleCode\", ArticleContent \"ArticleContent\", ClauseCode \"ClauseCode\", ClauseContent"
				+ " \"ClauseContent\", ItemCode \"ItemCode\", ItemContent \"ItemContent\" from law_item where LawTypeID=?"
				+ " order by ArticleCode, ClauseCode, ItemCode", c.p("defaultLevID"), c.p("itemID"))));
	}
}
