/*
 * Keeps login, region, grid, map, chat and task values as string key/value rows in the SessionData
 * table through DBHelper. Typed getters read a string with getSessionData and turn it into a
 * number with TypeConvert, passing a fallback (-1 for region values, 0 for coordinates and zoom).
 * Setters turn their value into a string and call saveSession, which updates the row for a key and
 * inserts one when nothing was updated. clearSession deletes every row whose key is not the server
 * URL, so that value is kept across a session clear.
 */
package cn.com.pelrara.publicinspect.util.dbaccess;

import android.content.ContentValues;

import cn.com.pelrara.publicinspect.StringCursorProcessor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.List;

public class DBSessionHelper 
{
	/**
	 * 登录用户
	 */
	public static final String KEY_USER_NAME = "HumanName";
	/**
	 * 服务器地址
	 */
	public final static String KEY_SERVERURL = "ServerUrl";
	public static final String KEY_CARD_ID = "CardID";
	public static final String KEY_PATROLID = "PatrolID";
	public static final String KEY_HUMANID = "HumanID";
	/**
	 * 登录用户所属的职工ID
	 */
	public static final String KEY_PMHUMANID = "PmHumanID";
	/**
	 * 用户上、下线标记
	 */
	public static final String KEY_IS_ONLINE = "IsOnline";
	/**
	 * 是否进行考勤提醒
	 */
	public static final String KEY_KQREMINDER = "KqReminder";
	/**
	 * 考勤登录的员工ID
	 */
	public static final String KEY_KQHUMANID = "KqHumanID";
	/**
	 * 考勤登录的员工名
	 */
	public static final String KEY_KQHUMANNAME = "KqHumanName";
	/**
	 * 具有 “巡查分区” 权限的员工的管辖网格权限列表。
	 */
	public static final String KEY_DUTYGRIDs = "DutyGridsAll";
	/**
	 * 用户当前选中的网格
	 */
	public static final String KEY_DUTYGRID = "DutyGrid";
	
	public static final String KEY_DUTYGRIDCODE = "DutyGridCode";
	
	public static final String KEY_DUTYGRIDNAME = "DutyGridName";
	/**
	 * 行政区域
	 */
	public static final String KEY_REGIONID = "RegionID";
	/**
	 * 行政区域值
	 */
	public static final String KEY_REGIONTYPE = "RegionType";
	/**
	 * 地图缩放级别
	 */
	public final static String KEY_BAIDUMAP_CACHE_COORD_ZOOM = "baiduMapCacheZOOM";
	/**
	 * 地图中心点x
	 */
	public final static String KEY_BAIDUMAP_CACHE_COORD_X = "baiduMapCacheCoordX";
	/**
	 * 地图中心点y
	 */
	public final static String KEY_BAIDUMAP_CACHE_COORD_Y = "baiduMapCacheCoordY";
	/**
	 * 皮肤
	 */
	public final static String KEY_SKINTHEME="SkinTheme";
	
	/**
	 * Chat keys are private, so callers reach them only through the IM getters and setters; the
	 * password key also decides when saveSession hides the logged value.
	 */
	private static String imChatUserIdKey = "IM_ChatUserID";
	private static String imChatUserPswKey = "IM_ChatUserPsw";
	private static String imChatNameKey = "IM_ChatName";
	/**
	 * 获取行政区域ID
	 */
	public static int getRegionID()
	{
		// A missing row makes getSessionData return null, and TypeConvert is then given -1 as the
		// fallback, so callers should treat -1 as "no region stored".
		String strRegionID=DBSessionHelper.getSessionData(KEY_REGIONID);
		int  intID=TypeConvert.parseInt(strRegionID, -1);
		return intID;
	}
	
	/**
	 * 获取行政区域值
	 */
	public static int getRegionType()
	{
		String strRegionType=DBSessionHelper.getSessionData(KEY_REGIONTYPE);
		int  Type=TypeConvert.parseInt(strRegionType, -1);
		return Type;
	}
	/**
	 * 获取身份证号
	 */
	public static String getCardID()
	{
		return getSessionData(KEY_CARD_ID);
	}
	/**
	 * 获取PatrolID
	 */
	public static String getPatrolID()
	{
		return getSessionData(KEY_PATROLID);
	}
	/**
	 * 获取当前选中的网格
	 */
	public static String getDutyGrid()
	{
		// Reads the DutyGridCode key, not KEY_DUTYGRID, so this returns whatever was last saved
		// under the grid code.
		return getSessionData(KEY_DUTYGRIDCODE);
	}
	/**
	 * 获取员工管辖网格编号
	 */
	public static String getDutyGrids()
	{
		return getSessionData(KEY_DUTYGRIDs);
	}
	public static String getServerURL()
	{
		return getSessionData(KEY_SERVERURL);
	}
	public static void setServerURL(String serverURL)
	{
		saveSession(KEY_SERVERURL,serverURL);
	}
	public static double getCacheCoordX()
	{
		double d = 0;
		// These plain "CacheCoordX/Y" and "CacheZoom" keys are separate from the baiduMapCache
		// keys further down, so the two sets hold independent values.
		String x = getSessionData("CacheCoordX");
		// Null and empty strings skip parsing and leave d at 0, the same result as an unreadable
		// number.
		if(null != x && !"".equals(x))
			d = TypeConvert.parseDouble(x, 0);
		return d;
	}
	public static void setCacheCoordX(double d)
	{
		saveSession("CacheCoordX", String.valueOf(d));
	}
	public static double getCacheCoordY()
	{
		double d = 0;
		String x = getSessionData("CacheCoordY");
		if(null != x && !"".equals(x))
			d = TypeConvert.parseDouble(x, 0);
		return d;
	}
	public static void setCacheCoordY(double d)
	{
		saveSession("CacheCoordY", String.valueOf(d));
	}
	
	public static int getCacheZoom()
	{
		int d = 0;
		String x = getSessionData("CacheZoom");
		if(null != x && !"".equals(x))
			d = TypeConvert.parseInt(x, 0);
		return d;
	}
	public static void setCacheZoom(int d)
	{
		saveSession("CacheZoom", String.valueOf(d));
	}
	public static String getIMChatUserID(){
		return getSessionData(imChatUserIdKey);
	}
	public static void setIMChatUserID(String chatUserID){
		saveSession(imChatUserIdKey, chatUserID);
	}
	public static String getIMChatUserPwd(){
		return getSessionData(imChatUserPswKey);
	}
	public static void setIMChatUserPwd(String chatUserID){
		saveSession(imChatUserPswKey, chatUserID);
	}
	public static String getIMChatName(){
		return getSessionData(imChatNameKey);
	}
	public static void setIMChatName(String chatUserID){
		saveSession(imChatNameKey, chatUserID);
	}
	public static String getTaskBoxList()
	{
		return getSessionData("TaskBoxList");
	}
	public static void setTaskBoxList(String s)
	{
		saveSession("TaskBoxList", s);
	}
	public static String getSessionData(String key) {
		String value = null;
		List<String> ret;
		try {
			// "Key like ?" is a LIKE match, so a key containing % or _ acts as a pattern, and only
			// the first returned value is used. The cast assumes StringCursorProcessor yields
			// strings.
			ret = (List<String>) DBHelper.query("SessionData",
					new String[] { "Value" }, "Key like ?",
					new String[] { key }, new StringCursorProcessor());

			if (ret != null && ret.size() > 0)
				value = ret.get(0);
		} catch (Exception e) {
			Logger.error("[DBSessionHelper]", "getSessionData异常！", e);
		} catch (Error e) {
			e.printStackTrace();
		}
		return value;
	}

	public static boolean saveSession(String key, String value) {
		boolean ret = true;
		// 密码不写入日志
		String loggedValue = imChatUserPswKey.equals(key) ? "***" : value;
		try {
			ContentValues values = new ContentValues();
			values.put("Value", value);
			// 如果更新值不存在，则插入
			int upRows = DBHelper.update("SessionData", values, "Key=?",
					new String[] { key });
			if (upRows == 0) {
				values.put("Key", key);
				values.put("Value", value);
				// The insert result is not checked, so ret turns false only when an exception is
				// thrown.
				DBHelper.insert("SessionData", values);
				Logger.debug("[DBSessionHelper]", "插入SessionData(" + key + ","
						+ loggedValue + ")成功.");
			}
		} catch (Exception e) {
			Logger.error("[DBSessionHelper]", "保存SessionData(" + key + ","
					+ loggedValue + ")错误.", e);
			ret = false;
		}
		return ret;
	}

	// 清空 SessionData 表中除服务器地址外的所有项
	public static boolean clearSession() {
		boolean ret = true;
		// The excluded key is put into the SQL as a double-quoted text built by string
		// concatenation, not as a bound argument.
		int n = DBHelper.delete("SessionData", "Key <> \""
				+ DBSessionHelper.KEY_SERVERURL + "\"");
		// Any count of zero or more counts as success, so clearing an already empty table returns
		// true.
		ret = n >= 0;
		Logger.info("[DBSessionHelper]", "[clearSession]");
		return ret;
	}

	/**
	 * 删除一个session
	 * 
	 * @param key
	 *            要删除的Sessionkey
	 */
	public static boolean removeSession(String key) {
		boolean ret = true;
		// Unlike the read, deletion matches the key exactly; removing a key that is not stored
		// deletes 0 rows and still returns true.
		int n = DBHelper.delete("SessionData", "Key=?", new String[] { key });
		ret = n >= 0;
		Logger.info("[DBSessionHelper]", "[removeSession]--删除key:" + key);
		return ret;
	}
	/**
	 * 保存 IsSelfContact 标记
	 */
	public static void setIsSelfContact(int value)
	{
		saveSession("IsSelfContact", String.valueOf(value));
	}
	/**
	 * 获取百度地图中心点x
	 */
	public static double getBaiduMapCacheCoordX()
	{
		double x = 0;
		String strCoordX = DBSessionHelper.getSessionData(KEY_BAIDUMAP_CACHE_COORD_X);
		x = TypeConvert.parseDouble(strCoordX, 0);
		return x;
	}
	/**
	 * 获取百度地图中心点y
	 */
	public static double getBaiduMapCacheCoordY()
	{
		double y = 0;
		String strCoordY = DBSessionHelper.getSessionData(KEY_BAIDUMAP_CACHE_COORD_Y);
		y = TypeConvert.parseDouble(strCoordY, 0);
		return y;
	}
	/**
	 * 设置百度地图缓存中心点X
	 * @param x
	 */
	public static void setBaiduMapCacheCoordX(double x)
	{
		DBSessionHelper.saveSession(KEY_BAIDUMAP_CACHE_COORD_X, String.valueOf(x));
	}
	/**
	 * 设置百度地图缓存中心点Y
	 * @param y
	 */
	public static void setBaiduMapCacheCoordY(double y)
	{
		DBSessionHelper.saveSession(KEY_BAIDUMAP_CACHE_COORD_Y, String.valueOf(y));
	}
	/**
	 * 获取百度地图的缩放级别
	 */
	public static float getBaiduMapCacheZoom()
	{
		// The zoom is parsed as a float with fallback 0, while getCacheZoom above stores an int
		// under a different key.
		float z = 0;
		String strCoordZ = DBSessionHelper.getSessionData(KEY_BAIDUMAP_CACHE_COORD_ZOOM);
		z = TypeConvert.parseFloat(strCoordZ, 0);
		return z;
	}
	/**
	 * 设置百度地图的缩放级别
	 * @param zoom
	 */
	public static void setBaiduMapCacheZoom(float zoom)
	{
		DBSessionHelper.saveSession(KEY_BAIDUMAP_CACHE_COORD_ZOOM, String.valueOf(zoom));
	}
	/**
	 * 判断百度地图经纬度缓存是否为空
	 * @return true:经纬度为空;false:经纬度非空
	 */
	public static boolean isBaiduMapCacheNull()
	{
		// Returns true when either coordinate is exactly 0, which is also what the getters give
		// when the key is missing or not a number.
		if (getBaiduMapCacheCoordX() == 0 || getBaiduMapCacheCoordY() == 0)
		{
			return true;
		}
		return false;
	}
}
