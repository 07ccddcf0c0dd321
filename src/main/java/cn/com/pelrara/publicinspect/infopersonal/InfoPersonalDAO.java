/*
 * Keeps one user's personal information in two places and talks to the server about that user. An
 * SQLite table InfoPerson holds a single row keyed by UnitID 1, and an archived file
 * infopersonal.dat holds a whole InfoPersonalBO. The static methods build gb2312 XML requests by
 * hand, send them through DataAccessFacade, and map the returned error codes to strings or
 * objects. SharedPreferences group "SP_USER_INFO" is shared state: clearInfoPerson blanks the user
 * keys there, and requestIdentify stores the SMS code and its send time there. The cache file is
 * written by saveInfoPerson and clearInfoPerson and read by queryCurinfoPersonal and getIDStr.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.util.Archiver;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 人员基本信息单元数据访问类。
 * 
 */
@SuppressLint("ParserError") public class InfoPersonalDAO
{
    /**
     * Preference keys cleared by clearInfoPerson. It passes an array of 29 values, so this list
     * must keep exactly 29 entries if keys are added or removed.
     */
    private static String[] userInfoKeys = new String[]
        	{"USER_INFO_NAME", "USER_INFO_PHONE",   "USER_INFO_CERTIFICATENO", "USER_INFO_MARK", "USER_INFO_RANK", 
    		 "USER_INFO_CURMARK","USER_INFO_EXCMARK","USER_INFO_AGE","USER_INFO_SEX",
    		 "USER_INFO_DISTRICTID","USER_INFO_STREETID","USER_INFO_COMMUNITYID",
    		 "USER_INFO_HEADIMGPATH","USER_INFO_VOLTYPES","USER_INFO_ID","USER_INFO_NATION",
    		 "USER_INFO_BIRTHDAY","USER_INFO_POLITYCALID","USER_INFO_POSTADDR","USER_INFO_POSTCODE",
    		 "USER_INFO_UNITNAME","USER_INFO_POSITION","USER_INFO_EMAIL",
    		 "USER_INFO_SERVICEITEMS","USER_INFO_SERVICEINTENTS","USER_INFO_VOLTYPENAME",
    		 "USER_INFO_SERVICEITEMNAME","USER_INFO_SERVICEINTENTNAME","USER_INFO_HUMANNAME"
        	 };

	/* 定义数据表名 */
	public  static final String TABLE_NAME="InfoPerson";
	
	/* 定义数据表 */
	public static final String[] COLS_PERSON = new String[]{
			"UnitID",
			"PersonName",
			"PersonTel",
			"PersonWeiXin",
			"PersonWeiXinCode",
			"PersonWeiBoSina",
			"PersonWeiBoSinaCode",
			"PersonWeiBoTencent",
			"PersonWeiBoTencentCode",
			"PersonWeiBoSohu",
			"PersonWeiBoSohuCode",
			"Mark",
			"Ranking",
			"CurMark",
			"ExcMark"
			//这里对应下面的序号
	};
	
	/* 注册时的错误 */
	public static final int ERROR_TEL_REGISTERED = 1;			// 手机号码已经被注册
	public static final int ERROR_CERTIFICATENO_REGISTERED = 2;	// 身份证号码已经被注册
	
	/* 表的操作变量 */
	private SQLiteDatabase database;
	/**
	 * Holds the last row read by queryCurinfoPersonalback and survives between calls. An empty
	 * table therefore returns the previous result, or null on the first call.
	 */
	private InfoPersonalBO currentPerson; 
	
	/**
	 * 获取当前基本用户信息。
	 * 
	 * @return 当前用户信息
	 */
	public InfoPersonalBO queryCurinfoPersonalback() {
		Cursor cursor=null;
		try
		{
			database = DBOpenHelper.getWritableDatabase();
			String table=TABLE_NAME;
			String sql="UnitId";
			// The row is ordered by UnitId and the columns come back in COLS_PERSON order. The
			// getters below use those positions, so index 0 (UnitID) feeds setId and index 14
			// feeds ExcMark; reordering the array shifts every field.
			cursor=database.query(table, COLS_PERSON, null, null,null,null,sql);
			//执行查询
			while (cursor.moveToNext()) {
				// A new object is built for each row, so with several rows the last one is
				// returned.
				currentPerson=new InfoPersonalBO();
				currentPerson.setId(cursor.getInt(0));
				currentPerson.setName(cursor.getString(1));
				currentPerson.setTelPhone(cursor.getString(2));
				currentPerson.setWeiXinNum(cursor.getString(3));
				currentPerson.setWeiXinCode(cursor.getString(4));
				currentPerson.setWeiBoSinaNum(cursor.getString(5));
				currentPerson.setWeiBoSinaCode(cursor.getString(6));
				currentPerson.setWeiBoTencentNum(cursor.getString(7));
				currentPerson.setWeiBoTencentCode(cursor.getString(8));
				currentPerson.setWeiBoSohuNum(cursor.getString(9));
				currentPerson.setWeiBoSohuCode(cursor.getString(10));
				currentPerson.setMark(cursor.getInt(11));
				currentPerson.setRanking(cursor.getInt(12));
				currentPerson.setCurMark(cursor.getInt(13));
				currentPerson.setExcMark(cursor.getInt(14));
			}
		}
		catch(Exception e){
			Logger.error("[InfoPersonalDAO]", "[queryCurinfoPersonal]", e);
		}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		// Returns null when no row was ever read; query errors are only logged.
		return currentPerson;
	}
	
	/**
	 * 保存人员基本信息单元信息到数据库。
	 * 
	 * @param info 要保存的信息
	 * @return 参数为空时返回false，否则返回true（插入出错只记录日志）
	 */
	public boolean saveInfoPersonback(InfoPersonalBO info){
		if(info == null){
			return false;
		}
		try{
			database = DBOpenHelper.getWritableDatabase();
			ContentValues values=new ContentValues();
			// UnitID is always 1, matching the single-row rule that updateInfoPersonback relies
			// on. CurMark and ExcMark are not written here.
			values.put("UnitID", 1);
			values.put("PersonName", info.getName());
			values.put("PersonTel", info.getTelPhone());
			values.put("PersonWeiXin", info.getWeiXinNum());
			values.put("PersonWeiBoSina", info.getWeiBoSinaNum());
			values.put("PersonWeiBoSinaCode", info.getWeiBoSinaCode());
			values.put("PersonWeiBoTencent", info.getWeiBoTencentNum());
			values.put("PersonWeiBoTencentCode", info.getWeiBoTencentCode());
			values.put("PersonWeiBoSohu", info.getWeiBoSohuNum());
			values.put("PersonWeiBoSohuCode", info.getWeiBoSohuCode());
			values.put("PersonWeiXinCode", info.getWeiXinCode());
			values.put("Mark", info.getMark());
			values.put("Ranking", info.getRanking());
			database.insert(TABLE_NAME, null, values);
		}
		catch(Exception e){
			Logger.error("[InfoPersonalDAO]", "[saveInfoPerson]", e);
		}
		// Reached after a caught insert failure as well, so true only means the argument was
		// non-null.
		return true;
	}
	
	/**
	 * 更新某个字段
	 */
	public boolean updateInfoPersonback(String key,String value){
		
		Cursor cursor=null;
		ContentValues values= new ContentValues();
		try
		{
			database = DBOpenHelper.getWritableDatabase();
			String table=TABLE_NAME;
			String sql="UnitId";
			// The query is used only to learn whether a row already exists; its columns are not
			// read.
			cursor=database.query(table, COLS_PERSON, null, null,null,null,sql);
			String sql1 = "";
			
			if(cursor != null && cursor.moveToNext()){
				values.put(key, value);
				// 值通过绑定参数传入
				sql1 = String.format("update InfoPerson set %s=? where UnitID=1", key);
				if(key.equals("Mark")||key.equals("Ranking")){
					// Mark and Ranking are integer columns, so the text is converted first, with 0
					// passed as the fallback argument.
					database.execSQL(sql1, new Object[]{TypeConvert.parseInt(value, 0)});
				}
				else{
					database.execSQL(sql1, new Object[]{value});
				}
			}
			else if(cursor != null){
				values.put(key, value);
				values.put("UnitID", 1);
				database.insert(TABLE_NAME, null, values);	
			}
		}
		catch(Exception e){
			Logger.error("[InfoPersonalDAO]", "[updateInfoPerson]", e);
			// Errors also return true, so callers cannot tell success from failure by the result.
			return true;
		}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return true;
	}
	
	/**
	 * Sends the phone number and the district, street and community IDs. Returns the server error
	 * code as text (code 0 gives "0"), or null when no result arrives.
	 */
	public static String setCommunityInfoToServer(InfoPersonalBO info) {
		String strResult = null; 
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<?xml version='1.0' encoding='gb2312'?>");
		strBuilder.append("<request><product name='11'/>");
		strBuilder.append("<function name='submitCommunityInfo'/>");
		strBuilder.append("<params><cellPhone>");
		strBuilder.append(info.getTelPhone());
		strBuilder.append("</cellPhone><districtID>");
		strBuilder.append(info.getDistrictID());
		strBuilder.append("</districtID><streetID>");
		strBuilder.append(info.getStreetID());
		strBuilder.append("</streetID><communityID>");
		strBuilder.append(info.getCommunityID());		
		strBuilder.append("</communityID></params></request>");

		Logger.info("[InfoPersonalDAO]", "请求信息为：" + strBuilder.toString());
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				strBuilder.toString());
		if (result != null) {
			strResult="" + result.getErrorCode();
		}

		return strResult;
	}
	
	/**
	 * Sends a userManage request with actionType fixed at 2. String.valueOf turns a null field
	 * into the text "null" before escaping. Error code 3 maps to "sucess", 0 maps to "none", and
	 * any other code or no result gives null.
	 */
	public static String setPwd(InfoPersonalBO info) {
		String strResult = null; 
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<?xml version='1.0' encoding='gb2312'?>");
		strBuilder.append("<request><product name='11'/>");
		strBuilder.append("<function name='userManage'/>");
		strBuilder.append("<params><personName>");
		strBuilder.append(escapeXml(String.valueOf(info.getName())));
		strBuilder.append("</personName><cellPhone>");
		strBuilder.append(info.getTelPhone());
		strBuilder.append("</cellPhone><password>");
		strBuilder.append(escapeXml(String.valueOf(info.getPassword())));
		strBuilder.append("</password><certificateNo>");	
		strBuilder.append(escapeXml(String.valueOf(info.getCertificateNo())));
		strBuilder.append("</certificateNo>");	
		strBuilder.append("<actionType>2</actionType></params></request>");

		// 请求中含密码，不记录明细
		Logger.info("[InfoPersonalDAO]", "请求信息为：[userManage]");
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				strBuilder.toString());
		if (result != null) {
			if (result.getErrorCode()==3) {
				strResult="sucess";
			} 
			else if(result.getErrorCode()==0){
				strResult="none";

			}
		} else {
			// Only reached when result is null, so the logged text ends in "null".
			Logger.error("[InfoPersonalDAO]",
					"NewUser 上传失败:" + result);
		}
		return strResult;
	}
	
	/**
	 * 用户管理请求
	 * @param info 用户信息
	 * @param Type 操作类型
	 * @return 服务器返回的结果描述
	 */
	public static String userManage(InfoPersonalBO info,int Type) {
		// Code mapping below: 4 returns the server's error description, 3 and 5 both return
		// "success", 0 returns "fail", and any other code or a missing result returns null. Unlike
		// setPwd, the fields are appended without escaping.
		String strResult = null; 
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<?xml version='1.0' encoding='gb2312'?>");
		strBuilder.append("<request><product name='11'/>");
		strBuilder.append("<function name='userManage'/>");
		strBuilder.append("<params><personName>");
		strBuilder.append(info.getName());
		strBuilder.append("</personName><cellPhone>");
		strBuilder.append(info.getTelPhone());
		strBuilder.append("</cellPhone><password>");
		strBuilder.append(info.getPassword());
		strBuilder.append("</password><certificateNo>");	
		strBuilder.append(info.getCertificateNo());
		strBuilder.append("</certificateNo>");	
		strBuilder.append("<actionType>");
		strBuilder.append(Type);
		strBuilder.append("</actionType></params></request>");

		// 请求中含密码，不记录明细
		Logger.info("[InfoPersonalDAO]", "请求信息为：[userManage]");
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				strBuilder.toString());
		if (result != null) {
			if (result.getErrorCode()==4) {
				strResult=result.getErrorDesc();
			} 
			else if(result.getErrorCode()==3){
				strResult="success";
			}
			else if(result.getErrorCode()==5){
				strResult="success";
			}
			else if(result.getErrorCode()==0){
				strResult="fail";
			}

		} else {
			Logger.error("[InfoPersonalDAO]",
					"NewUser 上传失败:" + result);
		}
		return strResult;
	}

	
	/**
	 * Looks a user up by phone number, sent as extendIn, asking for page 1 with up to 10 records.
	 * Returns the first UserBO, or null on any non-zero code, missing result or empty list.
	 */
	public static UserBO userLogin(InfoPersonalBO info)
	{
		UserBO userBO = null;
		CommonResult result = null;
		
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<?xml version='1.0' encoding='gb2312'?>");
		strBuilder.append("<request><product name='11'/>");
		strBuilder.append("<function name='getPublicUser'/>");
		strBuilder.append("<params><extendIn>");
		strBuilder.append(info.getTelPhone());
		strBuilder.append("</extendIn>");	
		strBuilder.append("<pageNo>1</pageNo>");
		strBuilder.append("<pageRecCount>10</pageRecCount>");
		strBuilder.append("</params></request>");

		Logger.info("[InfoPersonalDAO]", "请求信息为：" + strBuilder.toString());
		result = DataAccessFacade.getInstance().requestServer(strBuilder.toString());
		
		ArrayList<UserBO> bo = new ArrayList<UserBO>();
		if (result != null && result.getErrorCode()==0) {
			// Unchecked cast: getBoList("UserBO") is assumed to hold UserBO objects, and a null
			// list is handled by the check below.
			bo = (ArrayList<UserBO>)result.getBoList("UserBO");
			if(bo != null && bo.size() > 0){
				userBO = bo.get(0);
			}
		}
		return userBO;
	}
	/**
	 * 获取当前基本用户信息。
	 * @return InfoPersonalBO
	 */
	public static InfoPersonalBO queryCurinfoPersonal() {
		Object ret = null;
		InfoPersonalBO user = null;
		try {
			// Reads the cache written by saveInfoPerson. Any read or cast error is swallowed, and
			// a missing or bad file yields a fresh empty InfoPersonalBO, so callers never get
			// null.
			ret = (InfoPersonalBO) Archiver.unarchiveFromFile(Directory.CACHE_PATH + "infopersonal.dat");
			user = (InfoPersonalBO)ret;
		} catch (Exception e) {
		}
		return (user == null) ? new InfoPersonalBO() : user;
	}
	
	/**
	 * 保存人员基本信息单元信息到缓存文件，每次该操作直接覆盖。
	 * 
	 * @param info 要保存的信息
	 * @return 是否保存成功（true为成功，反之为失败）
	 */
	public boolean saveInfoPerson(InfoPersonalBO info) {
		if (info == null) {
			return false;
		}
		// Replaces the whole file; fields are never merged with earlier contents.
		return Archiver.archiveToFile(info, Directory.CACHE_PATH + "infopersonal.dat");
	}

	/**
	 * 清空保存的用户信息
	 */
	public static void clearInfoPerson() {
		
		// An array of 29 nulls, one per entry in userInfoKeys, written over the stored user info.
		String[] userInfo = new String[29];
		
		SharedPrefTool.setValueArray("SP_USER_INFO", userInfoKeys, userInfo);
		
		InfoPersonalBO user = new InfoPersonalBO();
		
		// Archiving an empty object makes later queryCurinfoPersonal calls return blank data
		// rather than the previous user.
		new InfoPersonalDAO().saveInfoPerson(user);
	}
	
	/**
	 * Omits the element when the value is null, empty or the literal "null" in any case. For
	 * example, a name that was String.valueOf(null) adds nothing.
	 */
	private static String xmlElement(String element, String value) {
		if (value == null || value.length() == 0 || value.equalsIgnoreCase("null")) {
			return "";
		} else {
			return "<" + element + ">" + escapeXml(value) + "</" + element +  ">";
		}
	}
	
	/**
	 * Replaces & first so the entities added afterwards are not escaped again: "a<b&c" becomes
	 * "a&lt;b&amp;c". Quotes are left as they are, and a null argument throws.
	 */
	private static String escapeXml(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * The int overload omits the element when the value is 0, so setNewUserToServer(info) sends no
	 * extendInfo at all.
	 */
	private static String xmlElement(String element, int value) {
		if (value == 0) {
			return "";
		} else {
			return "<" + element + ">" + value  + "</" + element + ">";
		}
	}
	
	public static String setNewUserToServer(InfoPersonalBO info) {
		// Delegates with extendInfo 0, which xmlElement drops from the request.
		return setNewUserToServer(info, 0);
	}
	
	public static String setNewUserToServer(InfoPersonalBO info, int extendInfo) {
		
		String strResult = null; 
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<?xml version='1.0' encoding='gb2312'?>");
		strBuilder.append("<request><product name='11'/>");
		strBuilder.append("<function name='publicNewUser'/>");
		strBuilder.append("<params>");
		strBuilder.append(xmlElement("personName", info.getName()));		
		strBuilder.append(xmlElement("cellPhone", info.getTelPhone()));
		strBuilder.append(xmlElement("password", info.getPassword()));
		strBuilder.append(xmlElement("age", info.getAge()));
		strBuilder.append(xmlElement("gender", info.getSex()));
		strBuilder.append(xmlElement("volTypes", info.getVolTypes()));	
		strBuilder.append(xmlElement("certificateNo", info.getCertificateNo()));
		strBuilder.append(xmlElement("recommendTel", info.getCommondPhone()));
		strBuilder.append(xmlElement("nativeID", info.getNativeID()));
		strBuilder.append(xmlElement("birthday", info.getBirthday()));
		strBuilder.append(xmlElement("politycalID", info.getPolitycalID()));

		strBuilder.append(xmlElement("postAddr", info.getPostAddr()));	
		strBuilder.append(xmlElement("postCode", info.getPostCode()));		
		strBuilder.append(xmlElement("unitName", info.getUnitName()));		
		// Concatenation makes this a String, so the String overload applies. A value rendering as
		// "0" is sent as <position>0</position>, while one rendering as "null" is dropped.
		strBuilder.append(xmlElement("position", "" + info.getJobTypeID()));		
		// The certificate number goes out twice, as certificateNo and as identifyID.
		strBuilder.append(xmlElement("identifyID",info.getCertificateNo()));
		strBuilder.append(xmlElement("email", info.getEmail()));
		strBuilder.append(xmlElement("serviceItems",info.getServiceItems()));		
		strBuilder.append(xmlElement("serviceIntents", info.getServiceIntents()));
		strBuilder.append(xmlElement("districtID", info.getDistrictID()));
		strBuilder.append(xmlElement("streetID", info.getStreetID()));		
		strBuilder.append(xmlElement("communityID", info.getCommunityID()));		
		strBuilder.append(xmlElement("humanName",info.getHumanName()));
		strBuilder.append(xmlElement("extendInfo", extendInfo));		
		strBuilder.append("</params></request>");

		// 请求中含密码，不记录明细
		Logger.info("[InfoPersonalDAO]", "请求信息为：[publicNewUser]");
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				strBuilder.toString());
		if (result != null) {
			// Code 0 returns the server's result string, 1 returns "already", 2 returns "2", and
			// any other code or no result returns null.
			if (result.getErrorCode()==0) {
				strResult=result.getResultStr();
			} 
			else if(result.getErrorCode()==1){
				strResult="already";

			}
			else if(result.getErrorCode()==2){
				strResult="2";
			}
		} else {
			Logger.error("[InfoPersonalDAO]",
					"NewUser 上传失败:" + result);
		}
		return strResult;
	}
	
	/**
	 * 请求短信验证码
	 * @param strPhoneNum 接收短信的手机号码
	 * @param strUserName 写入短信内容的用户名
	 * @return 服务器返回结果
	 */
	public static CommonResult requestIdentify (String strPhoneNum, String strUserName)
	{
		CommonResult result = null;
		
		SecureRandom random = new SecureRandom();
		// nextInt(899999) gives 0 to 899998; adding 100000 gives 100000 to 999998, so the code
		// always has six digits.
		int number = random.nextInt(899999) + 100000;
		String strIdentifyNum = String.valueOf(number);
		// The code and the yyyyMMddHHmmss send time are saved before the request, so they are
		// stored even when sending fails.
		SharedPrefTool.setValue("SP_USER_INFO", 
							    "USER_INFO_IDENTIFY_NUM", strIdentifyNum);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");  
		String date = sdf.format(new Date());
		SharedPrefTool.setValue("SP_USER_INFO", 
								"USER_INFO_IDENTIFY_TIME", date);
		
		// The message text embeds the user name and the code and is appended to the XML without
		// escaping.
		String strContent = "您的示例市民助手" + strUserName + "短信验证码是：" + strIdentifyNum + "，欢迎使用！";
		
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<?xml version='1.0' encoding='gb2312'?>");
		strBuilder.append("<request><product name='11'/>");
		strBuilder.append("<function name='publicSendSMS'/>");
		strBuilder.append("<params><phones>");
		strBuilder.append(strPhoneNum);
		strBuilder.append("</phones><content>");
		strBuilder.append(strContent);	
		strBuilder.append("</content></params></request>");

		// 请求中含验证码，不记录明细
		Logger.info("[InfoPersonalDAO]", "请求信息为：[publicSendSMS]");
		result = DataAccessFacade.getInstance().requestServer(
				strBuilder.toString());
		
		return result;
	}
	
	/**
	 * 签到
	 * @param strPhoneNum 签到用户的手机号码
	 * @return 服务器返回结果
	 */
	public static CommonResult signIn(String strPhoneNum) {
		// Returns the server result as is, including null, and leaves interpreting it to the
		// caller.
		CommonResult result = null;

		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<?xml version='1.0' encoding='gb2312'?>");
		strBuilder.append("<request><product name='11'/>");
		strBuilder.append("<function name='signIn'/>");
		strBuilder.append("<params><cellPhone>");
		strBuilder.append(strPhoneNum);
		strBuilder.append("</cellPhone></params></request>");

		Logger.info("[InfoPersonalDAO]", "请求信息为：" + strBuilder.toString());
		result = DataAccessFacade.getInstance().requestServer(
		strBuilder.toString());

		return result;
	}
	
	public static String getIDStr() {
		InfoPersonalDAO infodao= new InfoPersonalDAO();
		// Calls the static cache reader, which never returns null, so this never dereferences
		// null. An empty cache yields the id of a fresh InfoPersonalBO.
		String str= ""+infodao.queryCurinfoPersonal().getId();
		return str;
		
	}
	
}
