/*
 * Keeps the local record of installed rule versions in the Versions table and runs rule updates.
 * getLocalVersion reads the stored rule version, and getLawUpdateItem sends a file name and
 * version to the server and gets back the packages to install. updateSql downloads one package,
 * applies it through DBOpenHelper and records it with saveVersion. updateSql reports its outcome
 * with the two broadcast actions, and getLawUpdateItem clears isOnline when the server cannot be
 * reached.
 */
package cn.com.pelrara.publicinspect.law;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.LawUpdateProgressListener;
import cn.com.pelrara.publicinspect.SqlFileFilter;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.Zip;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LawUpdateDAO {
	public static final String TABLE_NAME = "Versions";
	private Context context;
	/**
	 * Set to false only by getLawUpdateItem, when no result came back or the error code was -999;
	 * nothing here sets it to true.
	 */
	public boolean isOnline;
	public final static String  BROADCAST_UPDATE_RUlE_SUCCEED="cn.com.pelrara.publicinspect.law.UPDATE_RUlE_SUCCEED";
	public final static String  BROADCAST_UPDATE_RUlE_FAILED="cn.com.pelrara.publicinspect.law.UPDATE_RUlE_FAILED";
	
	public LawUpdateDAO(Context context){
		this.context = context;			
	}
	
	/**
	 * Returns the Version of the first row named rule, with rows ordered by Version descending. If
	 * the query throws, the error is logged and result is returned as it stands, which is "" when
	 * nothing was read.
	 */
	public String getLocalVersion(){
		String result = "";
		Cursor cursor = null;
		try{
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();							
			cursor = db.query(TABLE_NAME, new String[] { "VerID", "Version", "ItemName", "InstallPath", "FileType", "Remark" },
					"ItemName='rule'", null, null, null, "Version desc");
			while (cursor.moveToNext()) {
				if (cursor.getString(2).equalsIgnoreCase("rule")) {
					result = cursor.getString(1);
					break;
				}
			}
			// "".endsWith(result) is true only when result is empty, so a blank version becomes
			// "0".
			if(result == null || "".endsWith(result)){
				result = "0";
			}			
		}catch(Exception ex){
			Logger.error("[LawLocalDAO]", "getLocalVersions", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
    
    /**
     * Works as an upsert: it updates every row with bo's ItemName and inserts a new row only when
     * none matched. Errors are logged and swallowed.
     */
    public static void saveVersion(UpdateRuleItemBO bo) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Version", bo.getVersion());
			SimpleDateFormat df = new SimpleDateFormat(Format.DATA_FORMAT_YMDHMS_EN.toString());
			values.put("UpdateTime", df.format(new Date()));
			values.put("FileType", bo.getType());
			values.put("InstallPath", bo.getInstallPath());
			values.put("Remark", bo.getRemark());
			int updateCount = db.update(TABLE_NAME, values, "ItemName=?",
					new String[] { String.valueOf(bo.getName()) });
			if (updateCount != 0) {
				return;
			}
			// Takes the largest VerID from the first row of a descending query. An empty table
			// leaves verid at 0, so the first row gets 1; a top VerID of 7 gives 8.
			cursor = db.query(TABLE_NAME, new String[] { "VerID" }, "", null, null, null, "VerID desc");
			int verid = 0;
			if (cursor.moveToNext()) {
				verid = cursor.getInt(0);
			} 
			verid++;
			values.put("VerID", verid);			
			values.put("ItemName", bo.getName());
			db.insert(TABLE_NAME, null, values);
		} catch (Exception e) {
			Logger.error("[LawLocalDAO]", "saveVersion", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
    
    /**
     * Builds an XML request declared as gb2312 and sends it through DataAccessFacade. It returns
     * null when the result is missing, blank or has a nonzero error code, so callers must check
     * for null.
     */
    public ArrayList<UpdateRuleItemBO> getLawUpdateItem(String clientDBName, String clientDBVersion) {
		ArrayList<UpdateRuleItemBO> updateItems = null;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>").append(
				"<request>").append("<product name='11'/>").append(
				"<function name='ruleUpdate'/>").append("<params>").append(
				"<fileName>").append(clientDBName).append("</fileName>").append(
				"<fileVersion>").append(clientDBVersion).append(
				"</fileVersion>").append("<fileType>").append("sql").append(
				"</fileType>").append("</params>").append("</request>");

		Logger.debug("[LawLocalDAO]", sb.toString());

		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());

		if (result == null || "".equalsIgnoreCase(result.getResultStr().trim())) {
			if (result == null || -999 == result.getErrorCode()) {
				isOnline = false;
			}
			Logger.error("[LawLocalDAO]","[getLawUpdateItem]返回CommonResult为null");
		} else {
			if (result.getErrorCode() != 0) {
				Logger.warn("[LawLocalDAO]", "getUpdateItems resultCode["+ result.getErrorCode() + "]");
			} else {
				Logger.debug("[LawLocalDAO]", "getUpdateItems result[" + result.getResultStr() + "]");				
				updateItems = (ArrayList<UpdateRuleItemBO>) result.getBoList("UpdateRuleItemBO");
			}
		}
		return updateItems;
	}
    

	/**
	 * Returns true only after updateDatabase succeeded. Every false return sends the failure
	 * broadcast first, except when an exception is thrown, which is only logged.
	 */
	public boolean updateSql(UpdateRuleItemBO bo) {
		try {
			String path = null;			
			boolean isZipFile = false;					
			File dirFile = new File(Directory.DIR_UPDATE_SQL.toString());
			// Removes leftover files from an earlier update, so that only this package's script is
			// present.
			File[] files = dirFile.listFiles(new SqlFileFilter(this));
			if(files!=null && files.length > 0){
				for(File delFile : files){
					delFile.delete();
				}
			}
			if (bo.getInstallPath().endsWith(".zip")) {
				isZipFile = true;
				// A zip is saved in the update directory with the version as a prefix: version 5
				// and install path .../rule.zip give DIR_UPDATE + 5_rule.zip. All .sql files in
				// the SQL directory are then removed.
				path = Directory.DIR_UPDATE.toString() + bo.getVersion() + "_"+ new File(bo.getInstallPath()).getName();
				dirFile = new File(Directory.DIR_UPDATE_SQL.toString());
				files = dirFile.listFiles();
				if (files != null) {
					for (File delFile : files) {
						if (delFile.getName().toLowerCase().endsWith(".sql")) {
							delFile.delete();
						}
					}
				}
			} else {
				// A plain script is downloaded straight into the SQL directory under its own name.
				path = Directory.DIR_UPDATE_SQL.toString()+ new File(bo.getInstallPath()).getName();
			}
			HttpTransByBreakPoint hob = new HttpTransByBreakPoint();
			hob.setOnOperating(new LawUpdateProgressListener(this));
			if (!hob.download(path, bo.getInstallPath())) {
				Intent intent = new Intent(BROADCAST_UPDATE_RUlE_FAILED);
				context.sendBroadcast(intent);
				return false;
			}
			if (isZipFile) {
				// Only .sql entries are extracted, into the same SQL directory that was cleared
				// above.
				if (!Zip.unZip(path, Directory.ROOT_PATH.toString(), true,".sql", Directory.DIR_UPDATE_SQL.toString())) {
					Intent intent = new Intent(BROADCAST_UPDATE_RUlE_FAILED);
					context.sendBroadcast(intent);
					return false;
				}					
			}
			DBOpenHelper dbHeler = new DBOpenHelper();
			if (dbHeler.updateDatabase()) {
				// The version is recorded only after the database update succeeded.
				saveVersion(bo);
				new File(path).delete();
				if(bo.getInstallPath().endsWith(".zip")){
					int index = path.lastIndexOf(File.separator);
					// Derives the name of the extracted script from the zip name, so 5_rule.zip
					// becomes 5_rule.sql, and deletes that file from the SQL directory.
					String sqlFile = path.substring(index+1).replace(".zip", ".sql");
					String sqlPath = Directory.DIR_UPDATE_SQL.toString()+File.separator + sqlFile;
					Logger.debug("[LawLocalDAO]", "delete sql="+sqlPath);
					new File(sqlPath).delete();
				}
				Intent intent = new Intent(BROADCAST_UPDATE_RUlE_SUCCEED);
				context.sendBroadcast(intent);
				return true;
			} 
			else {
				Intent intent = new Intent(BROADCAST_UPDATE_RUlE_FAILED);
				context.sendBroadcast(intent);
				return false;
			}
		} catch (Exception ex) {
			Logger.error("[LawLocalDAO]", "下载sql文件出错,ex="+ ex.getMessage());
		}
		return false;
	}	
}
