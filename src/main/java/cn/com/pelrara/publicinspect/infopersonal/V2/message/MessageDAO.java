/*
 * Keeps the user's messages in the local MyMessages SQLite table and fetches new ones from the
 * server. Every method gets the database from DBOpenHelper, stores it in the shared static field
 * and closes its own cursor. Errors are logged, not thrown. List and count queries match rows
 * whose cellphone equals the given phone or is null, and they skip rows with deleteflag 1.
 * Deletion only sets that flag and never removes rows. getMessageFromServer only returns the
 * parsed messages; saveMessage inserts one and refuses a duplicate messageid.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.List;

public class MessageDAO {

	/**
	 * Column order is fixed: every reader fetches by index 0 to 7 in this order, so adding or
	 * moving a name must be matched in each cursor block.
	 */
	public static final String[] COLS_MESSAGE = { "messageid", "messagetype",
			"title", "content", "createtime", "readflag", "cellphone",
			"deleteflag" };

	public static final String KEY_PASS = "bPass";

	private static String logTag = "[MessageDAO]";

	private static String tableName = "MyMessages";
	private static SQLiteDatabase database;

	/**
	 * Holds the total number of rows matched by the latest getMessagesFromDB query, before paging.
	 */
	private static int lastCount = 0;

	public static ArrayList<MyMessage> getMessagesFromDB(int start, int limit,
			String cellphone) {

		ArrayList<MyMessage> bList = new ArrayList<MyMessage>();
		Cursor cur = null;
		try {

			database = DBOpenHelper.getWritableDatabase();
			cur = database
					.query(tableName,
							COLS_MESSAGE,
							"(cellphone=? or cellphone is null) and deleteflag=0 ",
							new String[] { cellphone }, null, null,
							"messageid desc");
			lastCount = cur.getCount();
			int i = 0;
			// Paging is done in Java over the full result. i counts skipped rows until it reaches
			// start, then rows are taken until limit reaches zero. Example: start 2 and limit 3
			// skip the first two rows and return rows three to five; limit 0 returns an empty
			// list.
			while (cur.moveToNext() && limit > 0) {
				if (i >= start) {
					MyMessage message = new MyMessage();

					message.setMessageid(cur.getInt(0));
					message.setMessagetype(cur.getInt(1));
					message.setTitle(cur.getString(2));
					message.setContent(cur.getString(3));
					message.setCreatetime(cur.getString(4));
					message.setReadflag(cur.getInt(5));
					message.setCellphone(cur.getString(6));
					message.setDeleteflag(cur.getInt(7));
					bList.add(message);
					limit--;
				} else {
					i++;
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, "[getMessagesFromDB]", e);
		} finally {
			if (cur != null)
				cur.close();
		}

		return bList;
	}

	public static MyMessage getMessageById(int messageID) {

		// An unknown id yields this blank message with default fields rather than null; if several
		// rows matched, the last one read would win.
		MyMessage message = new MyMessage();
		Cursor cur = null;
		try {

			database = DBOpenHelper.getWritableDatabase();
			cur = database.query(tableName, COLS_MESSAGE, "messageid=?",
					new String[] { String.valueOf(messageID) }, null, null,
					"messageid");
			while (cur.moveToNext()) {
				message.setMessageid(cur.getInt(0));
				message.setMessagetype(cur.getInt(1));
				message.setTitle(cur.getString(2));
				message.setContent(cur.getString(3));
				message.setCreatetime(cur.getString(4));
				message.setReadflag(cur.getInt(5));
				message.setCellphone(cur.getString(6));
				message.setDeleteflag(cur.getInt(7));
			}
		} catch (Exception e) {
			Logger.error(logTag, "[getViewsById]", e);
		} finally {
			if (cur != null)
				cur.close();
		}

		return message;
	}

	public static boolean saveMessage(MyMessage message) {
		// Ids of zero or less are refused, so rows inserted here always have a positive id.
		if (message == null || message.getMessageid() <= 0)
			return false;
		ContentValues cv = new ContentValues();
		cv.put("messageid", message.getMessageid());
		cv.put("messagetype", message.getMessagetype());
		cv.put("title", message.getTitle());
		cv.put("content", message.getContent());
		cv.put("createtime", message.getCreatetime());
		cv.put("readflag", message.getReadflag());
		cv.put("cellphone", message.getCellphone());
		// New rows start undeleted, whatever the incoming message says.
		cv.put("deleteflag", 0);

		Cursor cur = null;
		try {
			database = DBOpenHelper.getWritableDatabase();
			cur = database.query(tableName, COLS_MESSAGE, "messageid=?",
					new String[] { message.getMessageid() + "" }, null, null,
					"messageid");
			// An existing row with the same messageid stops the insert and returns false, so a
			// re-fetched message keeps its local read and delete flags.
			if (cur != null && cur.moveToNext()) {
				return false;
			}
			database.insert(tableName, null, cv);
		} catch (Exception e) {
			Logger.error(logTag, "[saveMessage]", e);
		} finally {
			if (cur != null)
				cur.close();
		}
		return true;
	}

	public static boolean updateNews(int newsId, String field, String fieldValue) {
		Cursor cur = null;
		try {
			database = DBOpenHelper.getWritableDatabase();
			cur = database.query(tableName, COLS_MESSAGE, "newsid=?",
					new String[] { String.valueOf(newsId) }, null, null,
					"newsid");
			if (cur != null) {
				String sql = "";
				if (cur.moveToNext()) {
					// Counter and flag fields are parsed through TypeConvert.parseInt with 0 as
					// the fallback and written into the statement; the value for any other field
					// is bound as text.
					if (field.equals("goodCount") || field.equals("readCount")
							|| field.equals("setTop")) {
						sql = String.format("update %s set %s=%d where newsid=%d",
								tableName, field, TypeConvert.parseInt(
										fieldValue, 0), newsId);
						database.execSQL(sql);
					} else {
						// text values are bound, not spliced into the statement
						sql = String
								.format("update %s set %s=? where newsid=%d",
										tableName, field, newsId);
						database.execSQL(sql, new Object[] { fieldValue });
					}
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, "[updateNews]", e);
		} finally {
			if (cur != null)
				cur.close();
		}
		// The result is false on every path, including after an update runs.
		return false;

	}

	public static void readMessage(int messageId) {
		Cursor cur = null;
		try {
			database = DBOpenHelper.getWritableDatabase();
			cur = database.query(tableName, COLS_MESSAGE, "messageid=?",
					new String[] { String.valueOf(messageId) }, null, null,
					"messageid");
			if (cur != null) {
				String sql = "";
				// The existence check means an unknown id runs no update. A readflag of 1 hides
				// the adapter's unread badge and drops the row from getUnReadMessageCount.
				if (cur.moveToNext()) {
					sql = String.format("update %s set %s=%d where messageid=%d",
							tableName, "readflag", 1, messageId);

					database.execSQL(sql);
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, "[readMessage]", e);
		} finally {
			if (cur != null)
				cur.close();
		}
	}

	/**
	 * The query gates on rows with this phone or with no phone, and the update marks the same
	 * rows as read.
	 */
	public static void readAllMessage(String cellphone) {
		Cursor cur = null;
		try {
			database = DBOpenHelper.getWritableDatabase();
			cur = database.query(tableName, COLS_MESSAGE, "cellphone=? or cellphone is null",
					new String[] { cellphone }, null, null, "messageid");
			if (cur != null) {
				String sql = "";
				if (cur.moveToNext()) {
					sql = String.format(
							"update %s set %s=%d where cellphone=? or cellphone is null",
							tableName, "readflag", 1);

					database.execSQL(sql, new Object[] { cellphone });
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, "[readAllMessage]", e);
		} finally {
			if (cur != null)
				cur.close();
		}
	}

	public static void deleteMessage(int messageId) {
		Cursor cur = null;
		try {
			database = DBOpenHelper.getWritableDatabase();
			cur = database.query(tableName, COLS_MESSAGE, "messageid=?",
					new String[] { String.valueOf(messageId) }, null, null,
					"messageid");
			if (cur != null) {
				String sql = "";
				if (cur.moveToNext()) {
					// This is a soft delete: the row stays in the table with deleteflag 1. List
					// and count queries skip it, while getMessageById can still load it.
					sql = String.format("update %s set %s=%d where messageid=%d",
							tableName, "deleteflag", 1, messageId);

					database.execSQL(sql);
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, "[deleteMessage]", e);
		} finally {
			if (cur != null)
				cur.close();
		}
	}

	public static void deleteAllMessage(String cellphone) {
		Cursor cur = null;
		try {
			database = DBOpenHelper.getWritableDatabase();
			cur = database.query(tableName, COLS_MESSAGE,
					"cellphone=? or cellphone is null", new String[] { cellphone },
					null, null, "messageid");
			if (cur != null) {
				String sql = "";
				if (cur.moveToNext()) {
					// Rows with a null cellphone match every phone, so this hides them from every
					// phone's list, not only from the given phone's list.
					sql = String.format(
							"update %s set %s=%d where cellphone=? or cellphone is null",
							tableName, "deleteflag", 1);

					database.execSQL(sql, new Object[] { cellphone });
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, "[readAllMessage]", e);
		} finally {
			if (cur != null)
				cur.close();
		}
	}

	public static List<MyMessage> getMessageFromServer(String cellPhone,
			String startDate) {
		StringBuilder msg = new StringBuilder();
		msg.append("<?xml version='1.0' encoding='gb2312'?>");
		msg.append("<request>");
		msg.append("<product name='11'/>");
		msg.append("<function name='getPublicDataList'/>");
		// The extends element carries the phone and the start date joined by a comma.
		msg.append("<params><typeID>26</typeID><extends>")
				.append(cellPhone + "," + startDate).append("</extends>");
		msg.append("</params></request>");
		CommonResult cResult = DataAccessFacade.getInstance().requestServer(
				msg.toString());
		ArrayList<MyMessage> messages = new ArrayList<MyMessage>();
		// Only error code 0 counts as success; any other code returns the empty list created
		// above.
		if (cResult.getErrorCode() == 0) {
			messages = (ArrayList<MyMessage>) cResult
					.getBoList("MyMessage");
		}
		return messages;
	}

	/**
	 * Description:获取用户未读消息数
	 */
	public static int getUnReadMessageCount(String cellPhone) {
		Cursor cur = null;
		try {
			int count = 0;
			database = DBOpenHelper.getWritableDatabase();
			cur = database.query(tableName, COLS_MESSAGE,
					"readflag=0 and (cellphone is null or cellphone=?) and deleteflag=0",
					new String[] { cellPhone }, null, null, "messageid");
			// The count comes from the cursor size, so rows are fetched only to be counted; an
			// exception makes the method return 0.
			count = cur.getCount();
			return count;
		} catch (Exception e) {
			Logger.error(logTag, "[getUnReadMessageCount]", e);
			return 0;
		} finally {
			if (cur != null)
				cur.close();
		}
	}
	/**
	 * Description: 获取未删除消息总数
	 */
	public static int getTotalMessageCount(String cellPhone){
		Cursor cur = null;
		try {
			int count = 0;
			database = DBOpenHelper.getWritableDatabase();
			// Uses the same phone filter as the unread count but without the readflag test, so it
			// counts both read and unread rows that are not deleted.
			cur = database.query(tableName, COLS_MESSAGE,
					"(cellphone is null or cellphone=?) and deleteflag=0",
					new String[] { cellPhone }, null, null, "messageid");
			count = cur.getCount();
			return count;
		} catch (Exception e) {
			Logger.error(logTag, "[getTotalMessageCount]", e);
			return 0;
		} finally {
			if (cur != null)
				cur.close();
		}
	}
}
