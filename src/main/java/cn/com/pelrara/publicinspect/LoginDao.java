/*
 * Builds XML login requests for two server functions, sends them through DataAccessFacade and
 * copies the CommonResult into a HashMap keyed by the class constants. It also stores a city list
 * as DES-encrypted JSON in a cache file and reads it back. saveCityList and getCachedCityList
 * share one file path, and the JSON layout written by toJson must match the keys the reader
 * parses. login gathers the stored name and phone plus the device id, then calls getLoginRes with
 * the current client, config and city-list versions.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.DES;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * @desc 功能描述:登录服务处理类
 * 
 */
public class LoginDao 
{

	/**
	 * Keys of the map getLoginRes returns. When errorCode is non-zero, the map holds only
	 * errorCode and errorDesc.
	 */
	public static final String ERRORCODE = "errorCode"; // 错误编码
	public static final String ODATA_LIST = "oDataList";
	public static final String CITY_LIST = "cityList";
	public static final String UPDATE_LIST = "updateList";
	/**
	 * Joined with Directory.CACHE_CITYLIST for both saving and reading, so the file path only
	 * matches if this value is the same at both times.
	 */
	public static String CITY_LIST_CACHE_NAME = "citylist.pelrara";	//城市缓存文件名称
	public static String SYSCONFIG_MAP = "sysconfigmap";	//系统配置MAP
	
	/**
	 * @desc 功能描述: 根据客户端版本、配置版本、城市版本，获取登录结果
	 * @param personName
	 * @param cellPhone
	 * @param imei
	 * @param remark
	 * @param versions 可变参数，可能传递一个、两个或三个值
	 * versions[0]：客户端版本
	 * versions[1]：配置版本号
	 * versions[2]：城市版本号
	 * @return HashMap<String,Object>，未传递版本信息时为null
	 */
	public static HashMap<String,Object> getLoginRes(String personName,String cellPhone,String imei, String remark,
			String ...versions){
		// Stays null when no versions are passed, so callers must check for null before reading
		// keys.
		HashMap<String,Object> res = null;
		if(versions != null && versions.length > 0)	//最少传递一个版本信息，否者不处理
		{
			res = new HashMap<String,Object>();
			// Versions that are not passed stay as empty strings; passing only "2.1" sends an
			// empty configVer and cityListVer. The array has three slots, so callers pass at most
			// three values.
			String[] newversions = {"","",""};	//升级版本号
			for(int i = 0; i < versions.length; i++)
			{
				newversions[i] = versions[i];
			}
			
			String curClientVersion = newversions[0];	//客户端版本号
			String curConfigVersion = newversions[1];	//配置版本号
			String curCityListVersion = newversions[2];	//城市版本号
		
			// User-entered fields go through escapeXml, while version strings are inserted as
			// given.
			String strRequest = "<?xml version='1.0' encoding='gb2312'?>"+
					"<request><function name='loginPelrara'/><params>"+
					"<personName>"+escapeXml(personName)+"</personName>"+
					"<cellPhone>"+escapeXml(cellPhone)+"</cellPhone>"+
					"<password></password>"+
					"<imei>"+escapeXml(imei)+"</imei>"+
					"<clientVer>"+curClientVersion+"</clientVer>"+
					"<remark>"+escapeXml(remark)+"</remark>"+
					"<configVer>"+curConfigVersion+"</configVer>"+
					"<cityListVer>"+curCityListVersion+"</cityListVer>"+
					"</params></request>";
			
			// Uses the overload that takes SysConfig.pelraraURL, whereas publicLogin calls the
			// single-argument form.
			CommonResult commonResult = DataAccessFacade.getInstance().requestServer(strRequest, SysConfig.pelraraURL);
			if(commonResult != null)
			{
				res.put(ERRORCODE, commonResult.getErrorCode());
				res.put("errorDesc",commonResult.getErrorDesc());
				if(commonResult.getErrorCode() != 0){	
					return res;
				}
				List<?> bolists = commonResult.getBoList("LoginPelrara");
				// The lists are copied into the map only when exactly three come back, in the
				// order update, city, config. Otherwise the map holds just the code and
				// description.
				if(bolists!=null && bolists.size()==3){							
					res.put(UPDATE_LIST,bolists.get(0));		//升级列表
					res.put(CITY_LIST,bolists.get(1));		//城市列表
					res.put(SYSCONFIG_MAP, bolists.get(2)); //系统参数
				}
			}
			else
			{
				Logger.error("[LoginDao]"," 登录公司服务器异常,commonResult为空");
			}
		}
		return res;
	}
	
	
	/***
	 * @desc 功能描述: 获取登录城市结果
	 * @param personName
	 * @param cellPhone
	 * @param imei
	 * @param remark
	 * @param clientVer
	 * @return
	 */
	public static HashMap<String,Object> publicLogin(String personName,String cellPhone,String imei, String remark,String clientVer){
		// Unlike getLoginRes, the map is never null here, and it uses the keys nCode and data.
		HashMap<String,Object> res = new HashMap<String,Object>();	

		String strRequest = "<?xml version='1.0' encoding='gb2312'?>"+
				"<request><function name='publicLogin'/><params>"+
				"<personName>"+escapeXml(personName)+"</personName>"+
				"<cellPhone>"+escapeXml(cellPhone)+"</cellPhone>"+
				"<password></password>"+
				"<imei>"+escapeXml(imei)+"</imei>"+
				"<clientVer>"+(clientVer!=null?clientVer:"")+"</clientVer>"+
				"<remark>"+escapeXml(remark)+"</remark>"+
				"</params></request>";
				
		CommonResult commonResult = DataAccessFacade.getInstance().requestServer(strRequest);
		if(commonResult != null)
		{		
			res.put("nCode", commonResult.getErrorCode());
			res.put("data", commonResult.getErrorDesc());
			if(commonResult.getErrorCode() != 0){	
				return res;
			}
			List<?> bolists = commonResult.getBoList("PublicLogin");
			// The whole business-object list is stored under one key and is not split up.
			if(bolists!=null && bolists.size() > 0)
				res.put(ODATA_LIST,bolists);
		}
		else
		{
			Logger.error("[LoginDao]"," 登录城市服务器异常,commonResult为空");
		}
		
		return res;
	}
	
	//转义XML特殊字符，null原样返回
	private static String escapeXml(String value) {
		// For a null value, the caller's string concatenation then inserts the text null.
		if(value == null) return null;
		// & is replaced first so the entities added by later replacements are not escaped again.
		// For example, "<" becomes "&lt;" and not "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * @desc 功能描述: 保存城市列表 ，这里保存加密的。
	 * @param list
	 * @return
	 */
	public static boolean saveCityList(List<CityBo> list){
		boolean result = false;
		if(list==null) return result;
		
		// toJson returns null on a JSON error, which makes this method return false.
		String strJson = toJson(list);
		if(strJson==null) return result;
		
		//加密
		DES des = new DES(1);
		try {
			// Any exception from encryption or saving, or saveStrToFile returning false, leaves
			// the result false.
			strJson = des.encrypt(strJson);
			
			//保存
			if(FileUtil.saveStrToFile(strJson, Directory.CACHE_CITYLIST+CITY_LIST_CACHE_NAME)){
				result = true;
			}
		} catch (Exception e) {
			Logger.error("[LoginDao]", "城市列表json加密失败", e);
		}
		
		return result;
	}
	
	//转化城市列表为json
	private static String toJson(List<CityBo> list) {
		String result = null;
		JSONStringer stringer = new JSONStringer();					
		try {
			// Writes {"cityList":[{"name","code","hot","senior","grade","lname"},...]}.
			// getCachedCityList reads exactly these keys.
			stringer.object();
			 
			
			stringer.key(CITY_LIST);
			stringer.array();
			for(CityBo city:list){
				stringer.object();				
				stringer.key("name").value(city.getCityName());
				stringer.key("code").value(city.getCityCode());
				stringer.key("hot").value(city.isHot());

				stringer.key("senior").value(city.getSeniorCode());
				stringer.key("grade").value(city.getAreaGrade());
				stringer.key("lname").value(city.getLocateName());
				
				stringer.endObject();
			}			
			stringer.endArray();
			
		    stringer.endObject();
		    result = stringer.toString();
		} catch (JSONException e) {
			Logger.error("[LoginDao]", "城市列表转化为json失败", e);
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * @desc 功能描述: 从json文件中读取城市列表。保存好的是加密后的，这里取出解密的。
	 * @return
	 */
	public static List<CityBo> getCachedCityList(){			
		//读取
		String jsonStr = null;
		try {			
			// Uses the same path as saveCityList. A read failure and a decrypt failure are logged
			// separately, and both end with a null return.
			jsonStr = FileUtil.readFileContent(Directory.CACHE_CITYLIST+CITY_LIST_CACHE_NAME);	//加密后的json String
			
			DES des = new DES(1);
			jsonStr = des.decrypt(jsonStr);	//解密后的json String
		} catch (IOException e1) {
			Logger.error("[LoginDao]","[getCachedCityList]读取城市缓存文件失败",e1);
			jsonStr = null;
		} catch(Exception e2){
			Logger.error("[LoginDao]","[getCachedCityList]城市缓存文件解密失败",e2);
			jsonStr = null;			
		}
		// A missing or empty cache gives null, not an empty list.
		if(jsonStr==null || jsonStr.equalsIgnoreCase("")) return null;
		
		//解析成城市列表
		List<CityBo> list = null;
		try {
			
			JSONObject jsonObject = new JSONObject(jsonStr);
			// This literal equals CITY_LIST, the key toJson writes.
			JSONArray array =  jsonObject.getJSONArray("cityList");
			CityBo city = null;
			
			list = new ArrayList<CityBo>();
			for(int i=0;i<array.length();i++){
				city = new CityBo();
				JSONObject temp = array.getJSONObject(i);
				// getString and getBoolean throw when a key is missing, so one incomplete entry
				// drops the whole list and null is returned.
				city.setCityCode(temp.getString("code"));
				city.setCityName(temp.getString("name"));
				city.setHot(temp.getBoolean("hot"));
				
				city.setSeniorCode(temp.getString("senior"));
				city.setAreaGrade(temp.getString("grade"));
				city.setLocateName(temp.getString("lname"));
				list.add(city);
			}
		} catch (JSONException e) {
			Logger.error("[LoginDao]","[getCachedCityList]城市列表缓存json解析失败", e);
			list = null;
		}
		return list;
	}
	public static void login(Context context){
		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		InfoPersonalBO infoPersonalBO = infoPersonalDAO.queryCurinfoPersonal();
		String name;
		String telPhone;
		// A missing record or an empty name or phone is sent as an empty string.
		if(infoPersonalBO != null && infoPersonalBO.getName() != null && !"".equalsIgnoreCase(infoPersonalBO.getName())){
			name = infoPersonalBO.getName();
		}else{
			name = "";
		}
		if(infoPersonalBO != null && infoPersonalBO.getTelPhone() != null && !"".equalsIgnoreCase(infoPersonalBO.getTelPhone())){
			telPhone = infoPersonalBO.getTelPhone();
		}else{
			telPhone = "";
		}
		String imei= "";
		try {
			// Any exception while reading the device id leaves imei as an empty string.
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e1) {
			// 获取不到IMEI时使用空串
		}
		// Version values come from SysConfig; the returned map is not kept here.
		getLoginRes(name,telPhone,imei,"",SysConfig.curAPKVersion,SysConfig.getVerByKey("curSysCfgVer"),SysConfig.getVerByKey("curCityListVer"));
	}
}
