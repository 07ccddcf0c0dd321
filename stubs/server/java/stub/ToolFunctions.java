/* Stand-in server functions of the tools: update items (apk, event types, SQL) and the users' feedback. */
package stub;

import static stub.StandInServer.query;
import static stub.StandInServer.result;
import static stub.StandInServer.rows;
import static stub.StandInServer.update;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import stub.StandInServer.Call;

public final class ToolFunctions {
	/** The asked items (names, case-insensitive) whose server version differs from the client's (vers, same order). */
	public static String getUpdateItems(Call c) throws SQLException {
		String[] names = c.p("names").split(","), vers = c.p("vers").split(",", -1);
		List<Object> args = new ArrayList<Object>();
		StringBuilder where = new StringBuilder("1=0");
		for (int i = 0; i < names.length; i++) {
			where.append(" or lower(name)=lower(?) and ver<>?");
			args.add(names[i].trim());
			args.add(i < vers.length ? vers[i].trim() : "");
		}
		return result(0, "", rows("rows", query(c.db, "select id \"ID\", name \"NAME\", type \"TYPE\", ver \"VER\", url \"URL\","
				+ " remark \"REMARK\", size \"SIZE\", install_path \"INSTALLPATH\", is_force \"ISFORCE\" from update_item where " + where
				+ " order by id", args.toArray())));
	}

	/** The same check sent to the product's own server (the apk). */
	public static String getUpdateItemsPelrara(Call c) throws SQLException {
		return getUpdateItems(c);
	}

	/** Stores a user's feedback: content, contact (the phone) and the client's version. */
	public static String publicFeedback(Call c) throws SQLException {
		if (c.p("content").trim().isEmpty())
			return result(-1, "反馈内容为空", "");
		update(c.db, "insert into feedback(content, contact, version) values(?,?,?)", c.p("content"), c.p("contact"), c.p("version"));
		return result(0, "", "");
	}
}
