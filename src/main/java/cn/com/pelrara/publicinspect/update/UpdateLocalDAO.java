/*
 * Stores and reads the local record of installed update items in the SQLite table "Versions"
 * (VerID, Version, ItemName, InstallPath, FileType, Remark, UpdateTime), and reads rule and client
 * version numbers from shared preferences. Every method is static and takes its database from
 * DBOpenHelper.getWritableDatabase(). Errors are logged and swallowed, so callers get an empty or
 * partial map, or a blank item, rather than an exception. getLocalVersions also sets the shared
 * static mapVersion as a side effect, and saveVersion writes by trying an update first and
 * inserting only when no row matched.
 */
package cn.com.pelrara.publicinspect.update;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * 升级本地存储读取
 */
public class UpdateLocalDAO
{
	public final static String TABLE_NAME="Versions";
	public final static String KEY_CLIENTCONFIG="clientconfig";
	public final static String KEY_EVENTTYPE="eventtype";
	public final static String KEY_APK="apk";
	/**
	 * Version of the last row with FileType "map" read by getLocalVersions; it stays "" until that
	 * method runs, and if several map rows exist the last one read wins.
	 */
	public static String mapVersion="";
	
	/**
	 * 取全部本地版本
	 * @return
	 */
	public static Hashtable<String,String> getLocalVersions()
	{
		// Keys are VerID as decimal text and values are Version, e.g. a row with VerID 3 and
		// Version "1.2" gives "3" -> "1.2".
		Hashtable<String,String> htretVersions=new Hashtable<String,String>();
		Cursor cQuery=null;
		try
		{
			cQuery=DBOpenHelper.getWritableDatabase().query(TABLE_NAME,new String[]{"VerID","Version","ItemName",
					"InstallPath","FileType","Remark"},  null, null, null, null, null);
			while (cQuery.moveToNext())
			{
				htretVersions.put(String.valueOf(cQuery.getInt(0)),cQuery.getString(1));
				// Column 4 is FileType; a null there throws, the catch below logs it, and only the
				// rows read so far are returned.
				if(cQuery.getString(4).equals("map"))
				{
					mapVersion=cQuery.getString(1);
				}
			}
		}
		catch(Exception e)
		{
			Logger.error("[UpdateLocalDAO]","getLocalVersions",e);
		}
		finally
		{
			// Closing in finally releases the cursor on both the normal and the error path.
			if(cQuery!=null)
				cQuery.close();
		}
		
		return htretVersions;
	}
	
	/**
	 * Same table but keyed by ItemName; with no ORDER BY, when two rows share a name the one read
	 * later overwrites the earlier one.
	 */
	public static Hashtable<String,String> getLocalVersionsAndItemName()
	{
		Hashtable<String,String> htretVersions=new Hashtable<String,String>();
		Cursor cQuery=null;
		try
		{
			cQuery=DBOpenHelper.getWritableDatabase().query(TABLE_NAME,new String[]{"ItemName","Version"},  null, null, null, null, null);
			while (cQuery.moveToNext())
			{
				htretVersions.put(cQuery.getString(0),cQuery.getString(1));
			}
		}
		catch(Exception e)
		{
			Logger.error("[UpdateLocalDAO]","getLocalVersions",e);
		}
		finally
		{
			if(cQuery!=null)
				cQuery.close();
		}
		
		return htretVersions;
	}
	
	/**
	 * 存本地版本
	 * @param item
	 */
	public static void saveVersion(UpdateItemBO item)
	{
		try
		{
			SQLiteDatabase dbHelper=DBOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Version", item.getVersion()); 		
			// UpdateTime gets the current time in Format.DATA_FORMAT_YMDHMS_EN; getVersion sorts
			// on this column to pick the newest row.
			values.put("UpdateTime",new SimpleDateFormat(Format.DATA_FORMAT_YMDHMS_EN.toString()).format(new Date()));
			
			values.put("ItemName", item.getName());
			values.put("FileType", item.getType());
			values.put("InstallPath", item.getInstallPath());
			// The item's URL is kept in the Remark column and comes back through setRemark in
			// getVersion.
			values.put("Remark", item.getUrl());	
			int i=dbHelper.update(TABLE_NAME, values, "VerID=" +item.getID(), null);
			// Zero changed rows means no row has this VerID, so VerID is added to the values only
			// now and the row is inserted.
			if(i==0)
			{
				values.put("VerID",item.getID());
				dbHelper.insert(TABLE_NAME, null, values);
			}
		}
		catch(Exception e)
		{
			Logger.error("[UpdateLocalDAO]","saveVersion",e);
		}
	}
	
	/**
	 * 删除本地版本
	 * @param itemName
	 */
	public static void deleteVersion(String itemName)
	{
		try
		{
			SQLiteDatabase dbHelper=DBOpenHelper.getWritableDatabase();
			// Removes every row with this ItemName; the name is bound as an argument rather than
			// joined into the SQL.
			dbHelper.delete(TABLE_NAME,  "ItemName=?",new String[]{itemName});
			// Unlike the other methods, this one closes the database handle after its work.
			dbHelper.close();
		}
		catch(Exception e)
		{
			Logger.error("[UpdateLocalDAO]","deleteVersion",e);
		}
	}
	
	/**
	 * 根据ItemName查找本地版本
	 * @param strItemName
	 * @return
	 */
	public static UpdateItemBO getVersion(String strItemName)
	{
		Cursor cQuery=null;
		// Created before the query so a blank item, not null, is returned when nothing matches or
		// the query fails.
		UpdateItemBO item=new UpdateItemBO();
		try
		{
			cQuery = DBOpenHelper.getWritableDatabase().query(TABLE_NAME, 
					new String[] {"VerID","ItemName", "Version","FileType", "InstallPath","Remark"}, 
					"ItemName=?", new String[] { strItemName }, null, null, "UpdateTime desc");
			// Rows come newest first by UpdateTime and the loop breaks after one, so only the
			// newest matching row is copied.
			while(cQuery.moveToNext())
			{
				item.setID(cQuery.getInt(0));
				item.setName(cQuery.getString(1));
				item.setVersion(cQuery.getString(2));
				item.setType(cQuery.getString(3));
				item.setInstallPath(cQuery.getString(4));
				item.setRemark(cQuery.getString(5));
				break;
			}
		
		}
		catch(Exception e)
		{
			Logger.error("[UpdateLocalDAO]","getVersion",e);
		}
		finally
		{
			if(cQuery!=null)
				cQuery.close();
		}
		return item;
		
	}
	
	/**
	 * 从sp中获取版本号
	 * @param deviceNo
	 * @param iType 1法规 2客户端
	 * @return
	 */
	public static ArrayList<NameValueBO> getLocalVersionsFromSP(String deviceNo,int iType)
	{
		ArrayList<NameValueBO> list=new ArrayList<NameValueBO>();
		// Type 1 gives four pairs: Law, eventtype and commonsql, each read from a preference file
		// named by its prefix plus deviceNo under APK_VERSION_ID (default "0"), and a fixed
		// ExtendSQL "0"; e.g. deviceNo "D1" reads file "SP_CUR_RULED1". Any other type gives one
		// Apk pair.
		if(iType==1)
		{
			String version=SharedPrefTool.getValue("SP_CUR_RULE"+deviceNo,"APK_VERSION_ID", "0");
			list.add(new NameValueBO("Law",version));
		
			version=SharedPrefTool.getValue("SP_CUR_EVENTTYPE_RULE"+deviceNo,"APK_VERSION_ID", "0");
			list.add(new NameValueBO("eventtype",version));
			
			version=SharedPrefTool.getValue("SP_CUR_UPDATESQL_RULE"+deviceNo,"APK_VERSION_ID", "0");
			list.add(new NameValueBO("commonsql",version));
			//补充扩展字段
			list.add(new NameValueBO("ExtendSQL","0"));
		}
		else
		{
			list.add(new NameValueBO("Apk",SysConfig.curAPKVersion));
		}
		return list;
	}
}
