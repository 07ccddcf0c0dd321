/*
 * Static helpers that run SQLite reads and writes through the one connection from
 * DBOpenHelper.getWritableDatabase, and turn failures into logged return codes instead of
 * exceptions. Reads run a query, pass each cursor row to an ICursorProcessor and keep every
 * non-null result. MapRowProcessor gives one column-name-to-string map per row, and
 * StringRowProcessor joins a row into one string. Each insert, delete or update runs in its own
 * transaction, which commits only when no exception is thrown. The remaining helpers count rows,
 * check a table's columns, and reshape or empty lists of row maps.
 */
package cn.com.pelrara.publicinspect.util.dbaccess;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.itf.IContentValuesConverter;
import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.tasks.CaseInsensitiveMap;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 数据库访问Helper
 */
public class DBHelper {

	public static final String TAG = "[DBHelper]";

	/**
	 * Shared processor behind every overload that returns maps; MapRowProcessor has no fields, so
	 * one instance serves all queries.
	 */
	public static final MapRowProcessor MAPROWPROCESSOR = new MapRowProcessor();

	/**
	 * 查询数据库，返回Map<String,String>
	 * 
	 * @param sql
	 *            查询语句
	 * */
	public static List<Map<String, String>> query(String sql) {
		return query(sql, null, MAPROWPROCESSOR);
	}

	/**
	 * 查询数据库
	 * 
	 * @param sql
	 *            查询语句
	 * @param selectionArgs
	 *            替换参数
	 * @param rowProcessor
	 *            行处理
	 */
	public static <T> List<T> query(String sql, String[] selectionArgs, ICursorProcessor<T> rowProcessor) {

		// Starts empty and is grown to the cursor's row count once the query has run, so the list
		// is sized to the result in one step.
		ArrayList<T> resultList = new ArrayList<T>(0);
		Cursor cursor = null;
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			cursor = db.rawQuery(sql, selectionArgs);

			T result = null;
			resultList.ensureCapacity(cursor.getCount());
			while (cursor.moveToNext()) {
				result = rowProcessor.convert(cursor);
				// Rows the processor maps to null are dropped, so the list can be shorter than the
				// cursor.
				if (null != result) {
					resultList.add(result);
				}
			}
		} catch (Exception e) {
			// Any failure, including one inside the processor, is logged and the rows converted so
			// far are returned; callers cannot tell an error from an empty result.
			e.printStackTrace();
			Logger.error(TAG, "[query]--查询失败\n" + e);
		} finally {
			// The cursor is closed on every path; the processor has already copied out each row it
			// needed.
			if (null != cursor) {
				cursor.close();
			}
		}

		return resultList;
	}

	/**
	 * 查询数据库，返回Map<String,String>
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            字段
	 * @param selection
	 *            查询语句
	 * @param selectionArgs
	 *            替换参数
	 * 
	 * */
	public static List<Map<String, String>> query(String table, String[] columns, String selection, String[] selectionArgs) {
		return query(table, columns, selection, selectionArgs, MAPROWPROCESSOR, null);
	}

	/**
	 * 查询数据库
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            字段
	 * @param selection
	 *            查询语句
	 * @param selectionArgs
	 *            替换参数
	 * @param rowProcessor
	 * 
	 */
	public static <T> List<T> query(String table, String[] columns, String selection, String[] selectionArgs, ICursorProcessor<T> rowProcessor) {
		return query(table, columns, selection, selectionArgs, rowProcessor, null);
	}

	/**
	 * 查询数据库，返回Map<String,String>
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            字段
	 * @param selection
	 *            查询语句
	 * @param selectionArgs
	 *            替换参数
	 * 
	 * */
	public static List<Map<String, String>> query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		// Passing offset 0 leaves the limit string unchanged in the full overload.
		return query(table, columns, selection, selectionArgs, MAPROWPROCESSOR, orderBy, null, 0);
	}

	/**
	 * 查询数据库
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            字段
	 * @param selection
	 *            查询语句
	 * @param selectionArgs
	 *            替换参数
	 * @param rowProcessor
	 * @param orderBy
	 *            排序
	 * */
	public static <T> List<T> query(String table, String[] columns, String selection, String[] selectionArgs, ICursorProcessor<T> rowProcessor,
			String orderBy) {
		return query(table, columns, selection, selectionArgs, rowProcessor, orderBy, null, 0);
	}

	/**
	 * 查询数据库
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            字段
	 * @param selection
	 *            查询语句
	 * @param selectionArgs
	 *            替换参数
	 * @param orderBy
	 *            排序
	 * @param limit
	 *            分页
	 * */
	public static List<Map<String, String>> query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
		return query(table, columns, selection, selectionArgs, MAPROWPROCESSOR, orderBy, limit, 0);
	}

	/**
	 * 查询数据库
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            字段
	 * @param selection
	 *            查询语句
	 * @param selectionArgs
	 *            替换参数
	 * @param rowProcessor
	 * @param orderBy
	 *            排序
	 * @param limit
	 *            分页
	 * */
	public static <T> List<T> query(String table, String[] columns, String selection, String[] selectionArgs, ICursorProcessor<T> rowProcessor,
			String orderBy, String limit) {
		return query(table, columns, selection, selectionArgs, rowProcessor, orderBy, limit, 0);
	}

	/**
	 * 查询数据库
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            字段
	 * @param selection
	 *            查询语句
	 * @param selectionArgs
	 *            替换参数
	 * @param rowProcessor
	 * @param orderBy
	 *            排序
	 * @param limit
	 *            分页
	 * @param offset
	 *            分页
	 * */
	public static <T> List<T> query(String table, String[] columns, String selection, String[] selectionArgs, ICursorProcessor<T> rowProcessor,
			String orderBy, String limit, int offset) {
		List<T> resultList = new ArrayList<T>();
		Cursor c = null;
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			// SQLiteDatabase.query takes no separate offset, so it is folded into the limit
			// clause: limit "20" with offset 40 becomes "20 offset 40". An offset of 0 or less
			// passes the limit through as given.
			String lim = offset > 0 ? limit + " offset " + offset : limit;
			c = db.query(table, columns, selection, selectionArgs, null, null, orderBy, lim);
			T result = null;
			while (c.moveToNext()) {
				result = rowProcessor.convert(c);
				if (null != result) {
					resultList.add(result);
				}
			}
		} catch (Exception e) {
			// Errors are logged and the rows gathered so far are returned, as in the raw-SQL
			// query.
			Logger.error(TAG + "[query]", "查询失败", e);
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return resultList;
	}

	/**
	 * 分页查询
	 */
	public static <T> List<T> queryPage(String table, String[] columns, String selection, String[] selectionArgs, ICursorProcessor<T> rowProcessor, String orderBy,
			String limit, int offset) {
		// 拼装sql语句
		StringBuilder sb = new StringBuilder();
		// Builds the statement by hand and runs it through the raw-SQL query. For columns
		// {"id","name"}, table t, selection "a=?", order "id", limit "10" and offset 20, the text
		// is SELECT id, name  FROM t WHERE a=? ORDER BY id LIMIT 10 OFFSET 20.
		sb.append("SELECT ");
		appendColumns(sb, columns);
		// WHERE is always written, so selection must hold a condition.
		sb.append(" FROM ").append(table).append(" WHERE ").append(selection);
		if (orderBy != null) {
			sb.append(" ORDER BY ").append(orderBy);
		}
		// OFFSET is written only together with a non-empty limit, and then always, even as OFFSET
		// 0.
		if (limit != null && !"".equals(limit)) {
			sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
		}
		return query(sb.toString(), selectionArgs, rowProcessor);
	}

	/**
	 * 将字段名拼装到sql字符串中<br>
	 * queryPage()专用
	 */
	private static void appendColumns(StringBuilder s, String[] columns) {
		// columns must not be null; a null array stops the method with an exception.
		int n = columns.length;

		for (int i = 0; i < n; i++) {
			String column = columns[i];

			// Null entries are skipped; a comma goes before each written entry whose index is
			// above zero.
			if (column != null) {
				if (i > 0) {
					s.append(", ");
				}
				s.append(column);
			}
		}
		// The trailing space keeps the last name apart from the FROM that follows.
		s.append(' ');
	}

	/**
	 * 插入数据
	 * 
	 * @param table
	 *            表名
	 * @param values
	 *            插入数据
	 */
	public static int insert(String table, ContentValues values) {
		return insert(table, null, values);
	}

	/**
	 * 插入数据
	 * 
	 * @param table
	 *            表名
	 * @param nullColumnHack
	 * @param values
	 *            插入数据
	 */
	public static int insert(String table, String nullColumnHack, ContentValues values) {
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();

		long rowId = -1;
		try {
			// The single insert runs in its own transaction, committed only when no exception
			// reaches the catch.
			db.beginTransaction();
			// With null values nothing is inserted, rowId stays -1 and the method returns 0.
			if (null != values) {
				rowId = db.insert(table, nullColumnHack, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error(TAG, "插入失败", e);
		} finally {
			db.endTransaction();
		}
		// Reports 1 for a positive row id and 0 for anything else, not the id itself.
		return rowId > 0 ? 1 : 0;
	}

	/**
	 * 插入数据
	 * 
	 * @param table
	 *            表名
	 * @param list
	 *            要插入的列表数据
	 * @param converter
	 *            ContentValues转换器
	 * 
	 * */
	public static <T> int insert(String table, List<T> list, IContentValuesConverter<T> converter) {

		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		try {
			// All rows go in one transaction, so an exception rolls back every row already
			// inserted in this call.
			db.beginTransaction();

			T t = null;
			ContentValues values = null;
			for (Iterator<T> iterator = list.iterator(); iterator.hasNext();) {
				t = iterator.next();
				values = converter.convert(t);
				// Elements the converter maps to null are skipped.
				if (null != values) {
					db.insert(table, null, values);
					// Clearing after each insert empties the ContentValues the converter returned.
					values.clear();
				}
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			Logger.error(TAG, "插入失败", e);
			// An exception returns -1; the finally block still ends the transaction without
			// committing it.
			return -1;
		} finally {
			db.endTransaction();
		}

		// Returns the size of the input list, which also counts elements skipped as null.
		return list.size();
	}

	/**
	 * 删除数据
	 * 
	 * @param table
	 *            表名
	 * @param whereClause
	 *            条件语句
	 * */
	public static int delete(String table, String whereClause) {
		return delete(table, whereClause, null);
	}

	/**
	 * 删除数据
	 * 
	 * @param table
	 *            表名
	 * @param whereClause
	 *            条件语句
	 * @param whereArgs
	 *            where表达式中“？”的替换参数
	 * */
	public static int delete(String table, String whereClause, String[] whereArgs) {

		// Stays -1 when the delete throws; otherwise holds the number of rows
		// SQLiteDatabase.delete removed.
		int status = -1;
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			status = db.delete(table, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error(TAG, "删除失败");
		} finally {
			db.endTransaction();
		}
		return status;
	}

	/**
	 * 更新
	 * 
	 * @param sql
	 *            待更新语句
	 */
	public static int update(String sql) {
		return update(sql, new String[] {});
	}

	/**
	 * 更新
	 * 
	 * @param sql
	 *            待更新语句
	 * @param bindArgs
	 *            更新替换参数
	 * */
	public static int update(String sql, String[] bindArgs) {

		int status = 0;
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		try {
			// SQLiteDatabase.execSQL with bind arguments rejects a null array, so null becomes an
			// empty one.
			if (null == bindArgs) {
				bindArgs = new String[0];
			}
			db.beginTransaction();
			db.execSQL(sql, bindArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error(TAG, "更新失败");
			status = -1;
		} finally {
			db.endTransaction();
		}
		// Returns 0 on success and -1 on failure; execSQL gives no affected-row count.
		return status;
	}

	/**
	 * 统计满足条件的行数
	 * 
	 * @param table
	 *            表名
	 * @param where
	 *            条件语句
	 */
	public static int getRowCount(String table, String where) {

		int status = 0;
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		try {
			// table and where are concatenated into the statement as given, so where must be a
			// complete condition such as "state = 1".
			String sql = "select count(1) from " + table + " where " + where;
			Cursor cursor = db.rawQuery(sql, null);
			try {
				if (cursor.moveToNext()) {
					status = cursor.getInt(0);
				}
			} finally {
				// The inner finally closes the cursor even if reading the count fails.
				cursor.close();
			}
		} catch (Exception e) {
			Logger.error(TAG, "删除失败");
		}
		// Returns 0 when the query fails or yields no row.
		return status;
	}

	/**
	 * 更新数据库
	 * 
	 * @param table
	 *            表名
	 * @param fields
	 *            字段名
	 * @param values
	 *            字段值
	 * @param where
	 *            条件语句
	 * @param whereArgs
	 *            where表达式中“？”的替换参数
	 */
	public static int update(String table, String[] fields, String[] values, String where, String[] whereArgs) {

		ContentValues values_ = null;
		int updateNum = 0;
		try {
			if (values != null) {
				values_ = new ContentValues();
				// fields drives the loop, so values must be at least as long; field i gets value
				// i.
				for (int i = 0; i < fields.length; i++) {
					values_.put(fields[i], values[i]);
				}
			}
			// With null values, the ContentValues passed on is null.
			updateNum = update(table, values_, where, whereArgs);
		} catch (Exception e) {
			Logger.error(TAG, "更新异常！", e);
			// This -1 covers failures while building the ContentValues; the inner update already
			// returns -1 for its own failures.
			updateNum = -1;
		}

		return updateNum;
	}

	/**
	 * 更新数据库
	 * 
	 * @param table
	 *            表名
	 * @param values
	 *            数据库更新字段和值
	 * @param whereClause
	 *            条件语句
	 */
	public static int update(String table, ContentValues values, String whereClause) {
		return update(table, values, whereClause, null);
	}

	/**
	 * 更新数据库
	 * 
	 * @param table
	 *            表名
	 * @param values
	 *            数据库更新字段和值
	 * @param whereClause
	 *            条件语句
	 * @param whereArgs
	 *            where表达式中“？”的替换参数
	 * @return 若失败返回-1，成功返回更新影响的行数
	 */
	public static int update(String table, ContentValues values, String whereClause, String[] whereArgs) {

		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		int updateNum = 0;
		try {
			// The update commits only if SQLiteDatabase.update returns without an exception.
			db.beginTransaction();
			updateNum = db.update(table, values, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error(TAG, "更新失败");
			updateNum = -1;
		} finally {
			db.endTransaction();
		}

		return updateNum;
	}

	/**
	 * 清空数据
	 * 
	 * @param list
	 *            清空的列表数据
	 */
	public static void clear(List<Map<String, String>> list) {
		Map<String, String> map = null;
		if (null != list) {
			for (Iterator<Map<String, String>> iterator = list.iterator(); iterator.hasNext();) {
				map = iterator.next();
				// Each row map is emptied before the list itself, so any other holder of the same
				// maps also sees them empty.
				if (null != map) {
					map.clear();
				}
			}
			list.clear();
		}
	}

	/**
	 * Indexes rows by a composite key: each row's values for keys, joined with commas, map to its
	 * value_key value. For keys {"a","b"}, value_key "v" and a row a=1, b=2, v=x, the entry is
	 * "1,2" -> "x". A later row with the same key replaces an earlier one, a missing key column
	 * appears as "null", and the input list is emptied after the map is built.
	 */
	public static Map<String, String> list2Map(List<Map<String, String>> list, String[] keys, String value_key) {
		Map<String, String> map = new CaseInsensitiveMap<String>();
		if (null != list) {
			StringBuilder key = new StringBuilder();
			for (Iterator<?> iterator = list.iterator(); iterator.hasNext();) {
				Map<String, String> row = (Map<String, String>) iterator.next();
				key.setLength(0);
				for (String k : keys) {
					key.append(row.get(k)).append(",");
				}
				if (key.length() > 0) {
					// Drops the comma after the last key value; with an empty keys array the key
					// stays empty and every row lands on that one entry.
					key.setLength(key.length() - 1);
				}
				map.put(key.toString(), row.get(value_key));
			}
			list.clear();
		}

		return map;
	}

	/**
	 * 查询数据数量
	 */
	public static int count(String table, String where) {
		// Counts by fetching all matching rows and reading the cursor size.
		String sql = "SELECT * FROM " + table + " WHERE " + where;
		return count(sql, new String[0]);
	}

	/**
	 * 查询数据数量
	 */
	public static int count(String sql, String[] selectionArgs) {
		int count = 0;
		Cursor cursor = null;

		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			cursor = db.rawQuery(sql, selectionArgs);
			// getCount gives the number of result rows; 0 is also returned on failure.
			count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "查询失败\n" + e);
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * 判断某个表是否存在某个字段
	 * 
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            字段名
	 * @return 是否存在
	 */
	public static boolean isColumnExists(String tableName, String columnName) {
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		// LIMIT 0 returns no rows, yet the cursor still carries the table's column names.
		String sql = "SELECT * FROM " + tableName + " LIMIT 0";
		Cursor cursor = null;
		boolean exists = false;
		try {
			cursor = db.rawQuery(sql, null);
			// getColumnIndex returns -1 for a name the result lacks.
			if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
				exists = true;
			}
		} catch (Exception e) {
			Logger.error(TAG, "isColumnExists:" + e.getMessage());
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return exists;
	}

	/**
	 * Cursor Map 处理器
	 * 
	 */
	public static class MapRowProcessor implements ICursorProcessor<Map<String, String>> {

		@Override
		public Map<String, String> convert(Cursor cursor) {

			// One new map per row, keyed by column name, with every column read as a string.
			Map<String, String> map = new CaseInsensitiveMap<String>();
			String column = null;
			String[] columns = cursor.getColumnNames();
			for (int i = 0; i < columns.length; i++) {
				column = columns[i];
				map.put(column, cursor.getString(cursor.getColumnIndex(column)));
			}

			return map;
		}
	}

	/**
	 * Cursor String 处理器
	 * 
	 */
	public static class StringRowProcessor implements ICursorProcessor<String> {

		/**
		 * Either columnNames or columnIndexs picks the columns; with neither, every column of the
		 * cursor is used in order.
		 */
		private String[] columnNames = null;
		private String separator = ",";
		/**
		 * Resolved on the first convert call and reused for every later row, so one instance must
		 * only see cursors with the same column layout.
		 */
		private volatile int[] columnIndexs = null;

		public StringRowProcessor() {

		}

		public StringRowProcessor(int[] columnIndexs, String separator) {

			this.columnIndexs = columnIndexs;
			if (null != separator) {
				this.separator = separator;
			}
		}

		public StringRowProcessor(String[] columnNames, String splitor) {
			this.columnNames = columnNames;
			if (null != splitor) {
				this.separator = splitor;
			}
		}

		@Override
		public String convert(Cursor cursor) {

			if (null == columnIndexs) {
				if (columnNames == null) {
					columnIndexs = new int[cursor.getColumnCount()];
					for (int i = 0, n = cursor.getColumnCount(); i < n; i++) {
						columnIndexs[i] = i;
					}
				} else {
					columnIndexs = new int[columnNames.length];
					for (int i = 0, n = columnNames.length; i < n; i++) {
						columnIndexs[i] = cursor.getColumnIndex(columnNames[i]);
					}
				}
			}

			StringBuilder sb = new StringBuilder();
			int count = columnIndexs.length;
			for (int i = 0; i < count; i++) {
				// For columns holding 1, 2 and 3 with the default separator, the row becomes
				// "1,2,3"; a null from getString is appended as the text "null".
				sb.append(cursor.getString(columnIndexs[i]));
				if (i < count - 1) {
					sb.append(separator);
				}
			}

			return sb.toString();
		}
	}
}
