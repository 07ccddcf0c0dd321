/*
 * Key names used inside SharedPreferences files, grouped into located city, chosen city, user
 * information, app version, official data, and web view or volunteer timing entries. The stored
 * data is found by the string values, not the constant names. So a constant can be renamed freely,
 * but changing its text would leave earlier values unread. Most values equal their constant names,
 * but some differ in case or in the words they contain.
 */
package cn.com.pelrara.publicinspect.util.sharedpref;

/**
 * KeyValue名称定义类
 *
 */
public class ValueKeys {
	/**
	 * SharedPrefTool stores the length of every indexed list under this key, whatever the list's
	 * prefix.
	 */
	public static final String BASE_KEY_VALUE_SIZE = "BaseKeyValueSize";
	
	//当前定位城市
	public static final String LOCATE_CITY_CODE = "LOCATE_CITY_CODE";
	/**
	 * The located city name, latitude and longitude below sit beside its code.
	 */
	public static final String LOCATE_CITY_NAME = "LOCATE_CITY_NAME";
	public static final String LOCATE_CITY_LATITUDE = "LOCATE_CITY_LATITUDE";
	public static final String LOCATE_CITY_LONGITUDE = "LOCATE_CITY_LONGITUDE";
	
	// 选择城市
	public static final String CHOOSED_CITY_CODE = "CHOOSED_CITY_CODE";
	/**
	 * The chosen city's code and name are kept apart from the located city's.
	 */
	public static final String CHOOSED_CITY_NAME = "CHOOSED_CITY_NAME";
	// 控制选择城市
	public static final String CHOOSED_CITY_ADDR = "CHOOSED_CITY_ADDR";
	public static final String CHOOSED_CITY_LATITUDE = "CHOOSED_CITY_LATITUDE";
	public static final String CHOOSED_CITY_LONGITUDE = "CHOOSED_CITY_LONGITUDE";
	/**
	 * These two keep a city code and name separate from both the located and chosen city keys.
	 */
	public static final String CHOOSED_LOCATECITY_CODE = "CHOOSED_LOCATECITY_CODE";
	public static final String CHOOSED_LOCATECITY_NAME = "CHOOSED_LOCATECITY_NAME";

	// 用户信息
	public static final String USER_INFO_ID = "USER_INFO_ID";	
	public static final String USER_INFO_NAME = "USER_INFO_NAME";
	public static final String USER_INFO_SEX = "USER_INFO_SEX";
	public static final String USER_INFO_PHONE = "USER_INFO_PHONE";
	public static final String USER_INFO_MARK = "USER_INFO_MARK";	
	public static final String USER_INFO_RANK = "USER_INFO_RANK";
	public static final String USER_INFO_CERTIFICATENO = "USER_INFO_CERTIFICATENO";
	public static final String USER_INFO_HEADIMGPATH = "USER_INFO_HEADIMGPATH";
	public static final String USER_INFO_DISTRICTID = "USER_INFO_DISTRICTID";
	public static final String USER_INFO_STREETID = "USER_INFO_STREETID";
	public static final String USER_INFO_COMMUNITYID = "USER_INFO_COMMUNITYID";
	public static final String USER_INFO_LEVEL = "USER_INFO_LEVEL";
	/**
	 * The current mark and the exchange mark are two separate entries.
	 */
	public static final String USER_INFO_CURMARK = "USER_INFO_CURMARK";
	public static final String USER_INFO_EXCMARK = "USER_INFO_EXCMARK";
	public static final String USER_INFO_AGE = "USER_INFO_AGE";
	public static final String USER_INFO_BIRTHDAY = "USER_INFO_BIRTHDAY";
	public static final String USER_INFO_NATION = "USER_INFO_NATION";
	public static final String USER_INFO_POLITYCALID = "USER_INFO_POLITYCALID";
	public static final String USER_INFO_POSTADDR = "USER_INFO_POSTADDR";
	public static final String USER_INFO_POSTCODE = "USER_INFO_POSTCODE";
	public static final String USER_INFO_UNITNAME = "USER_INFO_UNITNAME";
	public static final String USER_INFO_POSITION = "USER_INFO_POSITION";
	public static final String USER_INFO_IDENTIFY_NUM = "USER_INFO_IDENTIFY_NUM";
	public static final String USER_INFO_IDENTIFY_TIME = "USER_INFO_IDENTIFY_TIME";
	public static final String USER_INFO_EMAIL = "USER_INFO_EMAIL";
	public static final String USER_INFO_VOLTYPES = "USER_INFO_VOLTYPES";
	public static final String USER_INFO_VOLTYPENAME = "USER_INFO_VOLTYPENAME";
	public static final String USER_INFO_SERVICEINTENTS = "USER_INFO_SERVICEINTENTS";
	/**
	 * The text drops "VOL", so the stored key is USER_INFO_SERVICEINTENTNAME.
	 */
	public static final String USER_INFO_VOLSERVICEINTENTNAME = "USER_INFO_SERVICEINTENTNAME";
	public static final String USER_INFO_SERVICEITEMS = "USER_INFO_SERVICEITEMS";
	/**
	 * Here too the text drops "VOL", so the stored key is USER_INFO_SERVICEITEMNAME.
	 */
	public static final String USER_INFO_VOLSERVICEITEMNAME = "USER_INFO_SERVICEITEMNAME";
	public static final String USER_INFO_HUMANNAME = "USER_INFO_HUMANNAME";
	// 建项工程配置
	public static final String APK_VERSION_ID = "APK_VERSION_ID";
	public static final String APK_VERSION_NAME = "APK_VERSION_NAME";
	public static final String APK_VERSION_TYPE = "APK_VERSION_TYPE";
	public static final String APK_VERSION_URL = "APK_VERSION_URL";
	public static final String APK_VERSION_REMARK = "APK_VERSION_REMARK";
	public static final String APK_VERSION_SIZE = "APK_VERSION_SIZE";
	public static final String APK_VERSION_DOWNLOAD = "APK_VERSION_DOWNLOAD";
	public static final String APK_VERSION_DOWNLOAD_SIZE = "APK_VERSION_DOWNLOAD_SIZE";
	/**
	 * The first-time and last-poll keys follow the version entries.
	 */
	public static final String APK_FIRST_TIME = "APK_FIRST_TIME";
	public static final String LASTTIME_POLLONG = "LASTTIME_POLLONG";
	
	/**
	 * Same text as SPKeys.SP_PUBLIC_POI_TYPE, so the two strings are interchangeable.
	 */
	public static final String PUBLIC_POI_TYPE = "SP_PUBLIC_POI_TYPE";
	
	/**
	 * These values use mixed case unlike the rest; SharedPreferences keys are case-sensitive, so
	 * the exact text must match.
	 */
	public static final String OFFICIAL_DATA_VER = "OfficialDataVer";
	public static final String OFFICIAL_DATA_DAIL = "OfficialDataDail";
	public static final String OFFICIAL_DATA_WEIBO = "OfficialDataWeiBo";
	
	public static final String PUBLIC_WEBVIEW_ISCLEARCACHE = "PUBLIC_WEBVIEW_ISCLEARCACHE";
	/**
	 * The text leaves out "VOLUNTEER", so the stored key is PUBLIC_LASTTIME_WOMENVOLUM.
	 */
	public static final String PUBLIC_VOLUNTEER_LASTTIME_WOMENVOLUM = "PUBLIC_LASTTIME_WOMENVOLUM";
	/**
	 * Likewise the stored key is PUBLIC_LASTTIME_CITYMANAGER.
	 */
	public static final String PUBLIC_VOLUNTEER_LASTTIME_CITYMANAGER = "PUBLIC_LASTTIME_CITYMANAGER";
	
}
