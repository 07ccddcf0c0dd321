/* Stand-in server functions of the laws and regulations: the type tree, the articles of one law, the update items (the "Law" data among them). */
package stub;

import static stub.StandInServer.query;
import static stub.StandInServer.result;
import static stub.StandInServer.rows;

import java.sql.SQLException;

import stub.StandInServer.Call;

public final class LawFunctions {
	/** The update items among the names (comma list) whose version differs from the client's (vers, in the same order). */
	public static String getUpdateItems(Call c) throws SQLException {
		String[] names = c.p("names").split(","), vers = c.p("vers").split(",");
		StringBuilder x = new StringBuilder("<rows>");
		for (int i = 0; i < names.length; i++)
			x.append(rows(null, query(c.db, "select id \"ID\", name \"NAME\", type \"TYPE\", ver \"VER\", url \"URL\","
					+ " remark \"REMARK\", size \"SIZE\", install_path \"INSTALLPATH\", is_force \"ISFORCE\" from update_item"
					+ " where name=? and ver<>?", names[i], i < vers.length ? vers[i] : "")));
		return result(0, "", x.append("</rows>").toString());
	}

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
