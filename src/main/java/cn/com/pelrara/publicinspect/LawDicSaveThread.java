/*
 * Background thread that replaces rows of the LawDicType table with the given law items. It builds
 * one DELETE covering every item id and one INSERT per item. It then runs them all in a single
 * transaction on a writable database, logs any failure and closes the database afterwards.
 */
package cn.com.pelrara.publicinspect;

import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.law.LawItemBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.util.ArrayList;

//保存法规法律数据
public final class LawDicSaveThread extends Thread {

	final ArrayList items;
	
	public LawDicSaveThread(String name, ArrayList arraylist) {
		super(name);
		items = arraylist;
	}

	@Override
	public final void run() {
		
		StringBuilder stringBuilderDelete = new StringBuilder();
		StringBuilder stringBuilderInsert = new StringBuilder();
		ArrayList insertSqls = new ArrayList();
		LawItemBO item = null;
		
		//---拼所有删除的条件、所有插入数据的sql
		stringBuilderDelete.append(" delete from LawDicType where lawTypeid in " + "(");
		// Every element must be a LawItemBO. Each one adds "id," to the delete list and one insert
		// statement, with single quotes in its name doubled, so it's becomes 'it''s'.
		for (int j = 0; j < items.size(); j++) {
			stringBuilderInsert.setLength(0);
			item = (LawItemBO) items.get(j);
			stringBuilderDelete.append(item.getId()+",");
			// 名称中的单引号需转义
			stringBuilderInsert.append(" insert into LawDicType(LawTypeID, LawTypeCode, LawTypeName, SeniorID, LawLevelID) values ("
					+ (item.getId()+",") + (item.getCode()+",") + ("'"+String.valueOf(item.getName()).replace("'", "''")+"',") + (item.getParentId()+",") + (item.getLevel()+")"));
			insertSqls.add(stringBuilderInsert.toString());
		}
		
		// Closing with -999 uses up the trailing comma left by the loop. With ids 3 and 7 the
		// statement ends in (3,7,-999), and an empty item list still gives valid SQL: in (-999).
		stringBuilderDelete.append("-999" +  ")");
		//---删除原表中的数据，并从服务器取得的数据导入到表中
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
        try {
        	// The delete and all inserts commit together. If any execSQL throws,
        	// setTransactionSuccessful is skipped and endTransaction rolls everything back, so the
        	// old rows stay.
        	db.beginTransaction();
        	try {
        		db.execSQL(stringBuilderDelete.toString());
        		for (int n = 0; n < insertSqls.size(); n++) {
        			db.execSQL((String) insertSqls.get(n));
            	
				}
        		db.setTransactionSuccessful();
        	} finally {
        		db.endTransaction();
        	}
           
        } catch (Exception e) {
            Logger.error(
               "[LawLocalDAO]", "保存在线法规数据到本地失败",
               e);
        } finally {
           // The database is closed at the end of every run, whether the save worked or failed.
           if (db != null && db.isOpen()) {
              db.close();
           }
        }
		
	}
	
}
