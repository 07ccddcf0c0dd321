/*
 * Reads lookup data from the app's local SQLite database, obtained through DBOpenHelper. It covers
 * the event classification chain EventType, MainType, SubType, ChildType and MarkItem, the
 * District, Street and Community region tables, and lookups of names, IDs, unique codes and
 * service layer IDs. Most list methods turn the given IDs into a WHERE string and delegate to
 * getTypeList, which returns each row as a map keyed by column name, ordered by ID. Each method
 * opens its own cursor and closes it in finally. Failures are logged and come back as an empty or
 * partial list, an empty string or null rather than an exception. Region queries depend on tables
 * that checkRegionInDB fills from a bundled asset script when the Street table is absent.
 */
package cn.com.pelrara.publicinspect.util.eventtype;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class EventTypeDAO {
	public static final String TABLE_EVENT = "EventType";
	public static final String TABLE_MAIN = "MainType";
	public static final String TABLE_SUB = "SubType";
	public static final String TABLE_CHILD = "ChildType";
	public static final String TABLE_MARK_ITEM = "MarkItem";

	/**
	 * Column names double as WHERE-clause fragments and as the keys of the row maps returned by
	 * getTypeList.
	 */
	public static final String COL_ID = "ID";

	public static final String COL_NAME = "Name";

	public static final String COL_EVENT_TYPE_ID = "EventTypeID";

	public static final String COL_MAIN_TYPE_ID = "MainTypeID";

	public static final String COL_UNIQUECODE = "UniqueCode";

	public static final String COL_DISTRICT_ID = "DistrictID";

	public static final String COL_STREET_ID = "StreetID";

	public static final String THREER_EVENTTYPEID = "206";

	private static String defaultPartId = "2";

	public static int SUBTYPE_JTHL_UNIQUECODE = 20211;

	public static int SUBTYPE_CCZJ_UNIQUECODE = 20212;

	public static int SUBTYPE_SYHL_UNIQUECODE = 20604;

	public static int SUBTYPE_LHHL_UNIQUECODE = 20408;

	public static int SUBTYPE_LD_UNIQUECODE = 20405;

	/**
	 * 获取所有的事件大类
	 */
	public ArrayList<HashMap<String, String>> getEventTypeList() {
		return getTypeList(TABLE_EVENT, null);
	}

	/**
	 * queryStr is passed through as a raw WHERE clause; null or empty selects every event type.
	 */
	public ArrayList<HashMap<String, String>> getEventTypeList(String queryStr) {

		return getTypeList(TABLE_EVENT, queryStr);
	}

	public ArrayList<HashMap<String, String>> getMainTypeList(String eventTypeId) {
		// An empty string selects all rows, since the Android query builder adds no WHERE for an
		// empty selection.
		String queryStr = "";
		if (eventTypeId != null && !"".equals(eventTypeId.trim())) {
			queryStr = COL_EVENT_TYPE_ID + "=" + eventTypeId.trim();
		}

		return getTypeList(TABLE_MAIN, queryStr);
	}

	public ArrayList<HashMap<String, String>> getSubTypeList(String eventTypeId, String mainTypeId) {
		// Each non-blank ID adds one equality, joined by " and " only when a clause already
		// exists. For example, ("2", "5") gives " EventTypeID = 2 and  MainTypeID=5", ("", "5")
		// gives "  MainTypeID=5", and two blanks give every subtype.
		String queryStr = "";
		if (eventTypeId != null && !"".equals(eventTypeId.trim())) {
			queryStr = " " + COL_EVENT_TYPE_ID + " = " + eventTypeId.trim();
		}
		if (mainTypeId != null && !"".equals(mainTypeId.trim())) {
			queryStr += (queryStr.equals("") ? "" : " and ") + " " + COL_MAIN_TYPE_ID + "=" + mainTypeId.trim();
		}

		return getTypeList(TABLE_SUB, queryStr);
	}

	public ArrayList<HashMap<String, String>> getSubTypeList(String queryStr) {

		return getTypeList(TABLE_SUB, queryStr);
	}

	/**
	 * A blank or null subTypeId lists every child type, because the selection stays empty.
	 */
	public ArrayList<HashMap<String, String>> getChildTypeList(String subTypeId) {
		String queryStr = "";
		if (subTypeId != null && !"".equals(subTypeId.trim())) {
			queryStr = " SubTypeID = " + subTypeId.trim();
		}

		return getTypeList(TABLE_CHILD, queryStr);
	}

	/**
	 * Filters MarkItem rows by ChildTypeID; a blank ID returns every mark item.
	 */
	public ArrayList<HashMap<String, String>> getMarkItemList(String childTypeId) {
		String queryStr = "";
		if (childTypeId != null && !"".equals(childTypeId.trim())) {
			queryStr = " ChildTypeID = " + childTypeId.trim();
		}

		return getTypeList(TABLE_MARK_ITEM, queryStr);
	}

	/**
	 * Fetches only ID and Name, so each returned map holds exactly the keys "ID" and "Name".
	 */
	public static ArrayList<HashMap<String, String>> getTypeList(String table, String queryStr) {
		String[] columns = { COL_ID, COL_NAME };

		return getTypeList(table, columns, queryStr);
	}

	/**
	 * The order of columns fixes the cursor index of each value, so columns[i] is paired with
	 * getString(i). Rows are sorted by ID, which every queried table must therefore have. On a
	 * query failure the list holds whatever rows were read before it, possibly none. With a null
	 * cursor the finally block skips closing.
	 */
	public static ArrayList<HashMap<String, String>> getTypeList(String table, String[] columns, String queryStr) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<HashMap<String, String>> typeList = new ArrayList<HashMap<String, String>>();

		// 数据库数据查询
		try {
			db = DBOpenHelper.getWritableDatabase();
			cursor = db.query(table, columns, queryStr, null, null, null, COL_ID);

			while (cursor.moveToNext()) {
				HashMap<String, String> eventType = new HashMap<String, String>(columns.length);
				for (int i = 0; i < columns.length; i++) {
					eventType.put(columns[i], cursor.getString(i));
				}
				typeList.add(eventType);
			}

		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getTypeList]table=" + table + "; queryStr=" + queryStr, ex);
			// 关闭数据库
			if (db != null && db.isOpen()) {
				db.close();
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return typeList;
	}

	/**
	 * 根据地区ID编码，获取该区、街道、社区的名称
	 */
	public ArrayList<HashMap<String, String>> getName(int districtId, int streetId, int communityId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<HashMap<String, String>> typeList = new ArrayList<HashMap<String, String>>();

		// 数据库数据查询
		try {
			db = DBOpenHelper.getWritableDatabase();
			String columns[] = { "DistrictName", "StreetName", "CommunityName" };
			String sql = "select a.name as DistrictName,b.name as StreetName,c.name as CommunityName from district a,"
					+ "street b, community c where a.id=? and b.id=? and c.id=?";
			String[] selectionArgs = { String.valueOf(districtId), String.valueOf(streetId), String.valueOf(communityId) };
			cursor = db.rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				HashMap<String, String> eventType = new HashMap<String, String>(columns.length);
				for (int i = 0; i < columns.length; i++) {
					eventType.put(columns[i], cursor.getString(i));
				}
				typeList.add(eventType);
			}

		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getName]", ex);
			// 关闭数据库
			if (db != null && db.isOpen()) {
				db.close();
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return typeList;
	}

	/**
	 * 根据事件大类，事件小类，编号类别获取事件的信息描述。
	 */
	public String[] getDescriptionTypes(String eventTypeID, String mainTypeID, String subTypeID) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			String[] columns = { "ID", "Name" };
			db = DBOpenHelper.getWritableDatabase();
			cursor = db.query("DescriptionType", columns, "EventTypeID=? and MainTypeID=? and SubTypeID=?", new String[] {
					eventTypeID, mainTypeID, subTypeID }, null, null, "ID");
			// The array is sized from the cursor's row count before iteration, so each row fills
			// one slot, holding the Name column in ID order. No matches give an empty array,
			// whereas an error gives null.
			String[] result = new String[cursor.getCount()];
			int i = 0;
			while (cursor.moveToNext()) {
				result[i] = cursor.getString(1);
				i++;
			}
			return result;
		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getDescriptionTypes]", ex);
			// 关闭数据库
			if (db != null && db.isOpen()) {
				db.close();
			}
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 根据事件类型id 获取 事件类型名称
	 * 
	 * @return 事件类型名称
	 */
	public String getEventTypeName(String eventTypeID) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String TypeName = "";
		try {
			String[] columns = { "Name" };
			db = DBOpenHelper.getWritableDatabase();
			// The last argument limits the query to one row. If nothing matches or the query
			// fails, the initial empty string is returned.
			cursor = db.query("EventType", columns, "ID=?", new String[] { eventTypeID }, null, null, null, "1");
			while (cursor.moveToNext()) {
				TypeName = cursor.getString(0);
			}
		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getEventTypeName]", ex);
			// 关闭数据库
			if (db != null && db.isOpen()) {
				db.close();
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return TypeName;
	}

	/**
	 * 根据主类型id 获取 主类型名称
	 * 
	 * @return 主类型名称
	 */
	public String getMainTypeName(String EventTypeID, String mainTypeID) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String TypeName = "";
		try {
			String[] columns = { "Name" };
			db = DBOpenHelper.getWritableDatabase();
			// Both the event type and the main type ID must match, so a main type ID under the
			// wrong event type yields "".
			cursor = db.query("MainType", columns, "EventTypeID=? and ID=?", new String[] { EventTypeID, mainTypeID }, null, null,
					null, "1");
			while (cursor.moveToNext()) {
				TypeName = cursor.getString(0);
			}
		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getMainTypeName]", ex);
			// 关闭数据库
			if (db != null && db.isOpen()) {
				db.close();
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return TypeName;

	}

	/**
	 * 根据子类型id 获取 子类型名称
	 * 
	 * @return 子类型名称
	 */
	public String getSubTypeName(String EventTypeID, String mainTypeID, String SubTypeID) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String TypeName = "";
		try {
			String[] columns = { "Name" };
			db = DBOpenHelper.getWritableDatabase();
			// Matches the full chain of event, main and subtype IDs and returns "" when any of
			// them differs.
			cursor = db.query("SubType", columns, "EventTypeID=? and MainTypeID=? and ID=?", new String[] { EventTypeID, mainTypeID,
					SubTypeID }, null, null, null, "1");
			while (cursor.moveToNext()) {
				TypeName = cursor.getString(0);
			}
		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getSubTypeName]", ex);
			// 关闭数据库
			if (db != null && db.isOpen()) {
				db.close();
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return TypeName;

	}

	/**
	 * 根据子类型id 获取 子类型名称
	 * 
	 * @return 子类型名称
	 */
	public static String getSubTypeName(String SubTypeID) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String TypeName = "";
		try {
			String[] columns = { "Name" };
			db = DBOpenHelper.getWritableDatabase();
			cursor = db.query("SubType", columns, "ID=?", new String[] { SubTypeID }, null, null, null, "1");
			while (cursor.moveToNext()) {
				TypeName = cursor.getString(0);
			}
		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getSubTypeName]", ex);
			// 关闭数据库
			if (db != null && db.isOpen()) {
				db.close();
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return TypeName;

	}

	/**
	 * 获取所有的主类型
	 */
	public ArrayList<EventType> getAllMainEventType(String queryStr) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<EventType> events = new ArrayList<EventType>();
		// queryStr is treated as an event type ID: a non-blank value restricts main types to that
		// event type, otherwise all are returned.
		String where = "";
		if (queryStr != null && !"".equals(queryStr.trim())) {
			where = COL_EVENT_TYPE_ID + "=" + queryStr.trim();
		}

		// 数据库数据查询
		try {
			db = DBOpenHelper.getWritableDatabase();
			cursor = db.query(TABLE_MAIN, new String[] { COL_ID, COL_NAME, COL_UNIQUECODE }, where, null, null, null, COL_ID);

			// Each row becomes an EventType carrying ID, Name and UniqueCode, in ID order.
			while (cursor.moveToNext()) {
				EventType eventType = new EventType();
				eventType.setID(cursor.getString(0));
				eventType.setEventName(cursor.getString(1));
				eventType.setUniquecode(cursor.getString(2));

				events.add(eventType);
			}
		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getTypeList]table=" + TABLE_MAIN + "; queryStr=" + where, ex);

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return events;
	}

	/**
	 * 获取所有的子类型
	 */
	public ArrayList<EventType> getAllSubEventType(String queryStr) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<EventType> events = new ArrayList<EventType>();
		String where = "";
		// Here queryStr is a main type ID, so subtypes are filtered by MainTypeID.
		if (queryStr != null && !"".equals(queryStr.trim())) {
			where = COL_MAIN_TYPE_ID + "=" + queryStr.trim();
		}

		// 数据库数据查询
		try {
			db = DBOpenHelper.getWritableDatabase();
			cursor = db.query(TABLE_SUB, new String[] { COL_ID, COL_NAME, COL_UNIQUECODE }, where, null, null, null, COL_ID);

			while (cursor.moveToNext()) {
				EventType eventType = new EventType();
				eventType.setID(cursor.getString(0));
				eventType.setEventName(cursor.getString(1));
				eventType.setUniquecode(cursor.getString(2));

				events.add(eventType);
			}
		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getTypeList]table=" + TABLE_SUB + "; queryStr=" + where, ex);

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return events;
	}

	/**
	 * 根据类型ID返回类型编码
	 */
	public ArrayList<String> getSubTypeUniqueCode(String EventTypeID, String MainTypeID, String SubTypeID) {
		String where = null;
		String limit = null;
		// The most specific non-null ID decides the filter, and only the fully specified case is
		// limited to one row. For example, ("2", "5", null) gives "EventTypeID=2 and MainTypeID=5"
		// with no limit, returning every matching subtype code.
		if (SubTypeID != null) {
			where = COL_EVENT_TYPE_ID + "=" + EventTypeID + " and " + COL_MAIN_TYPE_ID + "=" + MainTypeID + " and " + COL_ID + "="
					+ SubTypeID;
			limit = "1";
		} else if (MainTypeID != null) {
			where = COL_EVENT_TYPE_ID + "=" + EventTypeID + " and " + COL_MAIN_TYPE_ID + "=" + MainTypeID;
		} else {
			where = COL_EVENT_TYPE_ID + "=" + EventTypeID;
		}
		return getSubTypeUniqueCode(where, limit);
	}

	/**
	 * 按查询条件获取子类型编码
	 * 
	 * @return 子类型编码列表
	 */
	public ArrayList<String> getSubTypeUniqueCode(String queryStr, String limitCount) {
		ArrayList<String> codes = new ArrayList<String>();

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			cursor = db.query(TABLE_SUB, new String[] { COL_UNIQUECODE }, queryStr, null, null, null, null, limitCount);
			while (cursor.moveToNext()) {
				codes.add(cursor.getString(0));
			}
		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getSubTypeName]", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return codes;

	}

	/**
	 * type is a table name, for example TABLE_EVENT or TABLE_SUB. The method returns the first
	 * matching row's ID, read as an int and converted to text. It returns null when no row matches
	 * or the query fails.
	 */
	public static String getIDByUniqueCode(String type, String code) {
		String id = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			cursor = db.query(type, new String[] { "ID" }, COL_UNIQUECODE + "=?", new String[] { code }, null, null, null, null);
			while (cursor.moveToNext()) {
				id = String.valueOf(cursor.getInt(0));
				if (!"".equals(id) && id != null) {
					return id;
				}
			}
		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getID]", ex);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return id;
	}

	/**
	 * Scans PhyLayer rows with the given UniqueCode and returns the first non-empty
	 * ServiceLayerID. If none is non-empty, it returns the last value read, which may be "" or
	 * null, or null when there are no rows.
	 */
	public static String getServiceLayerIDbyUniqueCode(String uniqueCode) {
		String id = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			cursor = db.query("PhyLayer", new String[] { "ServiceLayerID" }, COL_UNIQUECODE + "=?", new String[] { uniqueCode },
					null, null, null, null);
			while (cursor.moveToNext()) {
				id = cursor.getString(0);
				if (!"".equals(id) && id != null) {
					return id;
				}
			}
		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[getServiceLayerIDbyUniqueCode]" + uniqueCode);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return id;
	}

	/**
	 * Returns the cached part ID; only when the cache holds null is it looked up as the EventType
	 * ID whose UniqueCode is "2".
	 */
	public static String getDefaultPartID() {
		if (defaultPartId == null) {
			defaultPartId = getIDByUniqueCode(TABLE_EVENT, "2");
		}
		return defaultPartId;
	}

	public void checkRegionInDB(Context context) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			// Uses the sqlite_master catalogue to test whether a table named Street exists; a
			// count of zero triggers loading the region script.
			cursor = db.rawQuery("select count(*) from sqlite_master where type='table' and name=?;", new String[] { "Street" });
			if (cursor.moveToNext()) {
				if (cursor.getInt(0) == 0) {// 表不存在
					try {
						// The asset is read line by line, and each line is executed as one
						// complete SQL statement, so the script must not split a statement across
						// lines.
						InputStream in = context.getAssets().open("sql/regionInf");
						BufferedReader br = new BufferedReader(new InputStreamReader(in));
						String sql = null;
						// All statements run in one transaction. If any statement throws,
						// setTransactionSuccessful is skipped and endTransaction rolls back, so no
						// partial region data is committed. The exception then reaches the outer
						// catch and is logged.
						db.beginTransaction();
						try {
							while ((sql = br.readLine()) != null) {
								db.execSQL(sql);
							}
							db.setTransactionSuccessful();
						} finally {
							db.endTransaction();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception ex) {
			Logger.error("[EventTypeDAO]", "[checkRegionInDB]" + ex.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 获取所有地区
	 */
	public ArrayList<HashMap<String, String>> getDistrictList() {
		return getTypeList("District", null);
	}

	/**
	 * 获取地区
	 * 
	 * @param queryStr 查询条件
	 */
	public ArrayList<HashMap<String, String>> getDistrictList(String queryStr) {

		return getTypeList("District", queryStr);
	}

	/**
	 * @return 街道信息
	 */
	public ArrayList<HashMap<String, String>> getStreetList(String districtId) {
		String queryStr = "";
		if (districtId != null && !"".equals(districtId.trim())) {
			queryStr = " " + COL_DISTRICT_ID + " =" + districtId.trim();
		}

		return getTypeList("Street", queryStr);
	}

	/**
	 * 获取小区信息
	 */
	public ArrayList<HashMap<String, String>> getCommunityList(String districtId, String streetId) {
		// The always-true " 1=1 " base lets each optional filter be appended with " and " without
		// checking for earlier clauses. For example, (" 3", "7") gives " 1=1  and DistrictID = 3
		// and StreetID =7".
		String queryStr = " 1=1 ";
		if (districtId != null && !"".equals(districtId.trim())) {
			queryStr += " and " + COL_DISTRICT_ID + " = " + districtId.trim();
		}
		if (streetId != null && !"".equals(streetId.trim())) {
			queryStr += " and " + COL_STREET_ID + " =" + streetId.trim();
		}
		return getTypeList("Community", queryStr);
	}

	/**
	 * Raw WHERE clause variant; null or empty returns every community.
	 */
	public ArrayList<HashMap<String, String>> getCommunityList(String queryStr) {

		return getTypeList("Community", queryStr);
	}

	public static String getDistrictNameByID(int districtID) {
		// IDs of zero or below return null without touching the database.
		if (districtID <= 0) {
			return null;
		}
		return getNameByID("District", COL_ID + " = " + districtID);
	}

	public static String getStreetNameByID(int streetID) {
		if (streetID <= 0) {
			return null;
		}
		return getNameByID("Street", COL_ID + " = " + streetID);
	}

	public static String getCommunityNameByID(int communityID) {
		if (communityID <= 0) {
			return null;
		}
		return getNameByID("Community", COL_ID + " = " + communityID);
	}

	/**
	 * Returns the Name of the lowest-ID row matching queryStr, or null when nothing matches or the
	 * lookup fails and yields an empty list.
	 */
	public static String getNameByID(String table, String queryStr) {
		ArrayList<HashMap<String, String>> list = getTypeList(table, queryStr);
		if (list != null && list.size() > 0) {
			return list.get(0).get(COL_NAME);
		}
		return null;
	}

}
