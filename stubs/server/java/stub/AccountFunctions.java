/* Stand-in server functions of the accounts: SMS codes (recorded, not sent), password reset and change, community. */
package stub;

import static stub.StandInServer.result;
import static stub.StandInServer.update;
import static stub.StartupFunctions.one;

import java.sql.SQLException;

import stub.StandInServer.Call;

public final class AccountFunctions {
	/** Records the message (the app makes the code itself) in sms_log instead of sending it: 0 sent. */
	public static String publicSendSMS(Call c) throws SQLException {
		if (c.p("phones").trim().isEmpty())
			return result(-1, "缺少手机号", "");
		update(c.db, "insert into sms_log(phones, content) values(?,?)", c.p("phones").trim(), c.p("content"));
		return result(0, "", "");
	}

	/** actionType 2 sets the password of a phone: 3 done, 0 the phone is not registered. */
	public static String userManage(Call c) throws SQLException {
		if (!"2".equals(c.p("actionType").trim()))
			return result(-1, "不支持的操作: " + c.p("actionType"), "");
		if (update(c.db, "update public_user set password=? where cell_phone=?", c.p("password"), c.p("cellPhone")) == 0)
			return result(0, "该号码不存在", "");
		return result(3, "", "");
	}

	/** Changes the password of user userID: 0 done, 1 wrong old password, -1 no such user. */
	public static String updatHumanPassword(Call c) throws SQLException {
		String old = one(c, "select password from public_user where cast(id as varchar)=?", c.p("userID").trim());
		if (old == null)
			return result(-1, "用户不存在", "");
		if (!old.equals(c.p("userPasswordOld")))
			return result(1, "旧密码错误", "");
		update(c.db, "update public_user set password=? where cast(id as varchar)=?", c.p("userPasswordNew"), c.p("userID").trim());
		return result(0, "", "");
	}

	/** Sets the district, street and community of a phone: 0 done, 1 no such user. */
	public static String submitCommunityInfo(Call c) throws SQLException {
		if (update(c.db, "update public_user set district_id=?, street_id=?, community_id=? where cell_phone=?", c.p("districtID").trim(),
				c.p("streetID").trim(), c.p("communityID").trim(), c.p("cellPhone")) == 0)
			return result(1, "用户不存在", "");
		return result(0, "", "");
	}
}
