/*
 * Fetches all volunteers of one type from the server page by page through UserDAO, adds a pinyin
 * spelling of each name and saves them, and reads a single volunteer back from the local table by
 * ID.
 */
package cn.com.pelrara.publicinspect.volunteer;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.home.UserDAO;
import cn.com.pelrara.publicinspect.util.HanziToPinyin;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿者数据：从服务器(getPublicUser)按类型取志愿者并缓存到本地 PublicVolunteer 表，按ID从本地读取。
 */
public class VolunteerDAO {
	private static final String TAG = "[VolunteerDAO]";

	/**
	 * 按页(每页 UserDAO.BUFFER_NUM 条)取完某类志愿者，带上姓名拼音存入本地表；第一页失败返回 null。
	 */
	public static List<UserBO> getVolunteersFromServer(int volTypeID) {
		UserDAO dao = new UserDAO();
		List<UserBO> all = new ArrayList<UserBO>();
		int total = 0;
		do {
			// The start index is one past what is already held; with a page size of 20 the calls
			// ask for 1, 21, 41 and so on.
			List<UserBO> page = dao.getUserListData("", all.size() + 1, UserDAO.BUFFER_NUM, "", volTypeID);
			if (page == null && all.isEmpty())
				return null;
			// A failed or empty later page stops fetching but keeps what was gathered.
			if (page == null || page.isEmpty())
				break;
			// The first item's index is taken as the total; with total 45 and 20 per page the loop
			// stops after the third page.
			if (all.isEmpty())
				total = page.get(0).getIndex();
			all.addAll(page);
		} while (all.size() < total);
		// Saving starts only after all pages arrive, so a failed first page writes nothing.
		for (UserBO user : all) {
			user.setPinYin(HanziToPinyin.getPinYin(user.getUserName()));
			user.save(true);
		}
		return all;
	}

	/**
	 * 本地表中的志愿者，没有时返回 null。
	 */
	public static UserBO getVolunteerFromDB(String userID) {
		UserBO user = null;
		Cursor cursor = null;
		try {
			cursor = DBOpenHelper.getReadableDatabase().query(UserBO.TABLE_VOLUNTEER, UserBO.VOLUNTEER_COLUMNS,
					UserBO.VOLUNTEER_COLUMNS[0] + "=?", new String[] { userID }, null, null, null);
			// Only the first matching row is read; column positions follow
			// UserBO.VOLUNTEER_COLUMNS.
			if (cursor.moveToFirst()) {
				user = new UserBO(cursor.getInt(0));
				user.setUserName(cursor.getString(1));
				user.setCellPhone(cursor.getString(2));
				user.setDistrictID(cursor.getInt(3));
				user.setStreetID(cursor.getInt(4));
				user.setCommunityID(cursor.getInt(5));
				user.setVolTypes(cursor.getString(6));
				user.setHeadImgPath(cursor.getString(7));
				user.setPinYin(cursor.getString(8));
			}
		} catch (Exception e) {
			Logger.error(TAG, "getVolunteerFromDB", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return user;
	}
}
