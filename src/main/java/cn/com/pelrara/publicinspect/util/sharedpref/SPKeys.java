/*
 * String constants for SharedPreferences storage, each equal to its own constant name.
 */
package cn.com.pelrara.publicinspect.util.sharedpref;

/** 使用SharedPerferences的存储数据
 */
public class SPKeys {

	//新的更新规则
	public static final String SP_NEW_RULE = "SP_NEW_RULE";
	//当前的更新规则
	public static final String SP_CUR_RULE = "SP_CUR_RULE";
	//当前更新的Sql
	public static final String SP_CUR_UPDATESQL_RULE = "SP_CUR_UPDATESQL_RULE";
	//新的更新Sql
	public static final String SP_NEW_UPDATESQL_RULE = "SP_NEW_UPDATESQL_RULE";
	//当前更新的事件类别
	public static final String SP_CUR_EVENTTYPE_RULE = "SP_CUR_EVENTTYPE_RULE";
	//新的更新事件类别
	public static final String SP_NEW_EVENTTYPE_RULE = "SP_NEW_EVENTTYPE_RULE";
	
	/**
	 * These four are not final, so any code can reassign them, and later lookups use the new text.
	 */
	public static String SP_CITY_ODATA = "SP_CITY_ODATA";
	
	public static String SP_CITY_ODATA_DAIL = "SP_CITY_ODATA_DAIL";
	
	public static String SP_CITY_ODATA_WEIBO = "SP_CITY_ODATA_WEIBO";
	
	public static String SP_PELRARA_SYSCONFIG = "SP_PELRARA_SYSCONFIG";
	
	public static final String SP_PELRARA_OTHER_CONFIG = "SP_PELRARA_OTHER_CONFIG";
	
	//所在城市
	public static final String SP_LOCATE_CITY = "SP_LOCATE_CITY";
	
	//选择定位城市
	public static final String SP_CHOOSED_CITY = "SP_CHOOSED_CITY";
	
	public static final String SP_APK = "SP_APK";

	public static final String SP_USER_INFO = "SP_USER_INFO";
	
	/**
	 * Same text as ValueKeys.PUBLIC_POI_TYPE.
	 */
	public static final String SP_PUBLIC_POI_TYPE = "SP_PUBLIC_POI_TYPE";
    public static final String SP_MESSAGE = "SP_MESSAGE";
	
}
