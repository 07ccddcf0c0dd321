/*
 * Static helpers that store IDBBO objects in SQLite. The object supplies its table name, where
 * clause and ContentValues. Every write goes through editData, which inserts, updates or deletes
 * according to a numeric code. save first runs isExist with the object's where clause to choose
 * between insert and update. Exceptions are logged and turned into a false result.
 */
package cn.com.pelrara.publicinspect.util.dbaccess;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.itf.IDBBO;
import cn.com.pelrara.publicinspect.util.Logger;

/**
 * 主要作用的对数据库元数据进行操作 功能包括 保存 根据查询结果自动决定是更新还是提交 删除 根据条件删除数据 根据条件查询数据
 * 
 * 
 */
public class DBBOHandler {

	/**
	 * 默认存在记录则更新
	 */
	public static boolean save(IDBBO bo) {
		return save(bo, true);
	}

	/**
	 * 保存数据 自动判断是更新还是插入
	 * 
	 * @param updateIfExists
	 *            存在则更新
	 */
	public static boolean save(IDBBO bo, boolean updateIfExists) {
		boolean blRet = false;
		// If the existence check itself throws, isExist reports false and save tries an insert.
		if (!isExist(bo)) {
			blRet = editData(bo, 0, null);
		} else if (updateIfExists) { // is exist,update
			// When a row matches and updateIfExists is false, nothing is written and false is
			// returned.
			blRet = editData(bo, 1, bo.where());
		}
		return blRet;
	}

	/**
	 * 查询数据库中是否存在满足条件where的数据
	 * 
	 * @return boolean 存在则返回true
	 */
	protected static boolean isExist(IDBBO bo) {
		boolean blRet = false;
		SQLiteDatabase db = null;
		Cursor cur = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			// Any row matching bo.where() counts. A null where clause matches every row of the
			// table.
			cur = db.query(bo.getTableName(), new String[] { "*" }, bo.where(), null, null, null, null);
			if (cur.getCount() > 0) {
				blRet = true;
			}
		} catch (Exception e) {
			Logger.error("[DBBOHandler]", "BaseBO.isExist[" + bo.where() + "]", e);
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return blRet;
	}

	// 以下四个方法均调用editData
	public static boolean update(IDBBO bo) {
		return editData(bo, 1, bo.where());
	}

	public static boolean deleteAllData(IDBBO bo) {
		// An empty where clause makes the delete remove every row of the table.
		return delete(bo, "");
	}

	public static boolean delete(IDBBO bo, String whereClause) {
		return editData(bo, 2, whereClause);
	}

	public static boolean delete(IDBBO bo) {
		return delete(bo, bo.where());
	}

	/**
	 * 保存,删除,更新数据
	 * 
	 * @param posType
	 *            0--save 1--update 2--delete
	 * @param whereClause
	 */
	protected static boolean editData(IDBBO bo, int posType, String whereClause) {
		String strError = null;
		boolean blRet = false;
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			switch (posType) {
			case 0: {
				ContentValues values = bo.initContentValues(false);
				strError = "保存BaseBO错误,values=[" + values + "]";
				// For inserts, whereClause fills SQLite's nullColumnHack slot, and save passes
				// null there.
				long lngResult = db.insert(bo.getTableName(), whereClause, values);
				if (lngResult < 0) {
					return false;
				}
				break;
			}
			case 1: {
				ContentValues values = bo.initContentValues(true);
				strError = "更新BaseBO错误,whereClause=[" + whereClause + "\"]\nvalues=[" + values + "]";
				int intResult = db.update(bo.getTableName(), values, whereClause, null);
				// update returns the number of affected rows, so matching zero rows still counts
				// as success.
				if (intResult >= 0) {
					return true;
				}
				break;
			}
			case 2: {
				strError = "删除BaseBO错误,whereClause=[" + whereClause + "\"]";
				// The deleted-row count is ignored, so deleting nothing still returns true.
				db.delete(bo.getTableName(), whereClause, null);
			}
			}
			blRet = true;
		} catch (Exception e) {
			strError = bo.getTableName() + ":" + strError;
			Logger.error("[DBBOHandler]", strError, e);
			e.printStackTrace();
		}
		return blRet;
	}

}
