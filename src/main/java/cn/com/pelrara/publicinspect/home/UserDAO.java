/*
 * Loads user lists from two sources. The static methods read the local PublicUser table ordered by
 * mark, highest first. getUserListData builds an XML request for the server function
 * getPublicUser, sends it through DataAccessFacade and unpacks UserBO objects from the
 * CommonResult. On success the server's total count rides along on the first returned element.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.List;

public class UserDAO{
	private static String logTag = "[UserDAO]";
	
	/**
	 * Order must match the cursor indexes 0–12 read in queryUserList.
	 */
	public static final String[] COLS_USER = 
		{
		"USERID",
		"USERNAME",
		"GENDER",
		"PWD",
		"CELLPHONE",
		"LASTLOGINTIME",
		"CLIENTVER",
		"MARK",
		"GRADE",
		"IMEI",
		"HEADIMG",
		"CREATETIME",
		"REMARK"
		};

	private static String tableName = "PublicUser";
	public static final String ORDER_BY = "mark desc";
	protected ProgressDialog mProgressDialog = null;
	
	public static final int START_NUM = 1;
	public static final int BUFFER_NUM = 10;
	
	/**
	 * A shared static handle, reassigned on every query.
	 */
	private static SQLiteDatabase database;
	
	
	public static ArrayList<UserBO> getUserMarkList() {
		// Limit string "5": the five users with the highest mark.
		return queryUserList("5");
	}
	
	
	public static ArrayList<UserBO> getAllUserList() {
		// A null limit returns every row.
		return queryUserList(null);
	}
	
	private static ArrayList<UserBO> queryUserList(String top) {
		ArrayList<UserBO> userList = new ArrayList<UserBO>();
		Cursor cursor = null;
		try {
			database = DBOpenHelper.getWritableDatabase();			
			String[] columns = COLS_USER; 
			String groupBy = null;
			String having = null;
			String orderBy = ORDER_BY;
				
			cursor = database.query(tableName, columns, null, null, groupBy, having, orderBy, top);

			while (cursor.moveToNext()) {
				UserBO dbo = new UserBO();
				dbo.setUserID(cursor.getInt(0));				
				dbo.setUserName(cursor.getString(1));
				dbo.setGender(cursor.getString(2));				
				dbo.setPassword(cursor.getString(3));				
				dbo.setCellPhone(cursor.getString(4));				
				dbo.setLastLoginTime(cursor.getString(5));				
				dbo.setClientVer(cursor.getString(6));				
				dbo.setMark(cursor.getInt(7));				
				dbo.setGrade(cursor.getInt(8));				
				dbo.setImei(cursor.getString(9));				
				dbo.setHeadImgPath(cursor.getString(10));
				dbo.setCreateTime(cursor.getString(11));				
				dbo.setRemark(cursor.getString(12));
				userList.add(dbo);
			}
		} catch (Exception e) {
			Logger.error(logTag, "[getUserList]", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return userList;
	}
	
	public List<UserBO> getUserListData(String orderby, int pageNo, int pageRecCount, String extendIn ) {
		return getUserListData( orderby, pageNo, pageRecCount, extendIn, 0);
	}
	
	public List<UserBO> getUserListData(String orderby, int pageNo, int pageRecCount, String extendIn, int userTypeID) {
		
		List<UserBO> userList = null;
		StringBuilder str = new StringBuilder();
		// Turns a record-based position into a server page of ten. 1 becomes 1, 11 becomes 1 +
		// 10/10 = 2, and 10 becomes 1 + 9/10 = 1.
		pageNo = 1 + (pageNo - 1) / 10;
		// A null order becomes "", so only extendIn can reach escapeXml as null.
		if (orderby == null) {
			orderby = "";
		}
		str.append("<?xml version='1.0' encoding='gb2312'?>");
		str.append("<request><function name='getPublicUser'/><params><orderBy>");
		str.append(escapeXml(orderby));
		str.append("</orderBy>");
		str.append("<pageNo>");
		str.append(pageNo);
		str.append("</pageNo>");
		str.append("<pageRecCount>");
		// The request always asks for BUFFER_NUM (10) records; pageRecCount is not written into
		// it.
		str.append(BUFFER_NUM);
		str.append("</pageRecCount>");
		str.append("<extendIn>");
		str.append(escapeXml(extendIn));
		str.append("</extendIn>");
		str.append("<userTypeID>");
		str.append(userTypeID);
		str.append("</userTypeID></params></request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(str.toString());
		// Returns null when the server gives no result or a non-zero error code. An empty list
		// means success with no rows.
		if( result != null && result.getErrorCode() == 0 ) {
			userList = result.getBoList("UserBO");
			if( userList != null && userList.size() > 0 ) {
				// A successful response carries the total record count in its error description
				// text. It is parsed with TypeConvert.parseInt, with 0 as the second argument, and
				// stored on the first element's index.
				String strTotalNum = result.getErrorDesc();
				userList.get(0).setIndex(TypeConvert.parseInt(strTotalNum, 0));
			}
		}else {
			Logger.error(logTag, "getUserListData 获取失败:"+result );
		}
		return userList;
	}
	
	// Escapes text placed inside the XML request
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		// "&" must be replaced first. Otherwise the "&" inside "&lt;" from a later step would be
		// escaped again into "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}
	
}
