/*
 * Builds the navigation button list for the main screen, either from a fixed built-in set or from
 * a per-city configuration checked against the server. getPelraraBtns reads an encrypted local
 * JSON cache for the city and sends the cached function version in a getCityInfo request. When the
 * versions match it keeps the cached list; otherwise it adopts the server's list, encrypts it and
 * rewrites the cache, and along the way it sets the shared SysConfig server URL. buildConfigJson
 * writes the cache format and parseConfigJson reads it, so the two must stay in step.
 * GetCityConfigAsyTask runs the whole lookup off the UI thread and hands the result to an
 * IGetPelraraBtnList.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.DES;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Constant;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;



/**
 * @Description: 主要功能
 */
public class MainFunctionDAO
{
	/**
	 * Group labels kept as constants here; getDefaultBtns takes its group IDs from
	 * MainFunctionBtnBO instead.
	 */
	public static final String SHOUYE = "首页";
	public static final String FENLEI = "分类";
	public static final String GERENXINXI = "个人信息";
	public static final String XITONGSHEZHI = "系统设置";
	public static final String QUICKDIAL = "快速拨号";
	public static final String MYCASE = "我的案件";
	public static final String WEIBO = "官方微博";

	
	/**
	 * Returns a fresh list built entirely in code, with no I/O, in display order. FuncBo IDs run 0
	 * to 9 across all groups so each is unique, while the position argument restarts at 0 within
	 * each group. Adding a function means taking the next free ID (10) and the next position in
	 * its group. The groups built with a null function list are the ones whose last constructor
	 * argument is true.
	 */
	public static ArrayList<MainFunctionBtnBO> getDefaultBtns(){
		ArrayList<MainFunctionBtnBO> result = new ArrayList<MainFunctionBtnBO>();
		
		ArrayList<FuncBo> funList = null;
		FuncBo funcBO = null;
		
		//主页上的4个功能按钮 id从0起
		funList = new ArrayList<FuncBo>();
		funcBO = new FuncBo(0, "", MainFunctionBtnBO.SHOUYE, 0, "home_news");
		funList.add(funcBO);
		funcBO = new FuncBo(1, "", MainFunctionBtnBO.SHOUYE, 1, "home_report");
		funList.add(funcBO);
		funcBO = new FuncBo(2, "", MainFunctionBtnBO.SHOUYE, 2, "home_nearby");
		funList.add(funcBO);
		funcBO = new FuncBo(3, "", MainFunctionBtnBO.SHOUYE, 3, "home_board");
		funList.add(funcBO);
		// This constructor overload takes a single drawable, while FENLEI below also passes a
		// second "_more" drawable.
		result.add(new MainFunctionBtnBO(MainFunctionBtnBO.SHOUYE, "首页", R.drawable.topbar_homepage,  
				MainActivity.TYPE_FUN.FRAGMENT, "home.HomeFragment", funList, false));
		//分类上的4个功能按钮id从4起
		funList = new ArrayList<FuncBo>();
		funcBO = new FuncBo(4, "", MainFunctionBtnBO.FENLEI, 0, "show_news");
		funList.add(funcBO);
		funcBO = new FuncBo(5, "", MainFunctionBtnBO.FENLEI, 1, "show_report");
		funList.add(funcBO);
		funcBO = new FuncBo(6, "", MainFunctionBtnBO.FENLEI, 2, "show_nearby");
		funList.add(funcBO);
		funcBO = new FuncBo(7, "", MainFunctionBtnBO.FENLEI, 3, "show_law");
		funList.add(funcBO); 
		result.add(new MainFunctionBtnBO(MainFunctionBtnBO.FENLEI, "分类",
				R.drawable.topbar_search, R.drawable.topbar_search_more, MainActivity.TYPE_FUN.FRAGMENT, 
				"generalsearch.GeneralSearchFragment", funList, false));
		
		//我的案件的1个按钮id 从8起
		funList = new ArrayList<FuncBo>();
		funcBO = new FuncBo(8, "", MainFunctionBtnBO.MYCASE, 0, "mycase");
		funList.add(funcBO);
		result.add(new MainFunctionBtnBO(MainFunctionBtnBO.MYCASE, "我的案件",
				R.drawable.topbar_mycase, MainActivity.TYPE_FUN.FRAGMENT, 
				"mycase.MycaseFragment", funList, false));
		
		
		//个人信息的1个按钮 id从9起
		funList = new ArrayList<FuncBo>();
		//只有一个功能：标识对照
		funcBO = new FuncBo(9, "", MainFunctionBtnBO.GERENXINXI, 0, "markconvert");
		funList.add(funcBO);
		
		result.add(new MainFunctionBtnBO(MainFunctionBtnBO.GERENXINXI, "个人信息",
				R.drawable.topbar_userinfo, R.drawable.topbar_userinfo_more, MainActivity.TYPE_FUN.FRAGMENT, 
				"infopersonal.InfoPersonalFragment", funList, false));
		
		//快速拨号没有功能列表
		result.add(new MainFunctionBtnBO(MainFunctionBtnBO.QUICKDIAL, "快速拨号", R.drawable.topbar_dial,
				R.drawable.topbar_dial_more, MainActivity.TYPE_FUN.FRAGMENT, "dial.DialFragment", null, true));
		result.add(new MainFunctionBtnBO(MainFunctionBtnBO.WEIBO, "官方微博", R.drawable.topbar_weibo, 
				R.drawable.topbar_weibo_more,MainActivity.TYPE_FUN.FRAGMENT, "weibo.WeiboFragment",null, true));
		//系统设置没有功能列表。
		result.add(new MainFunctionBtnBO(MainFunctionBtnBO.XITONGSHEZHI, "系统设置",
				R.drawable.topbar_setting, R.drawable.topbar_setting_more, 
				MainActivity.TYPE_FUN.FRAGMENT, "util.config.ConfigFragment", null, true));
		// The only entry typed FUNCTION rather than FRAGMENT; its class-name slot holds "share"
		// instead of a fragment path.
		result.add(new MainFunctionBtnBO(MainFunctionBtnBO.FENXIANG, "分享",
				R.drawable.topbar_share, R.drawable.topbar_share, 
				MainActivity.TYPE_FUN.FUNCTION, "share", null, true));
		
		return result;
	}
	
	/**
	 * Blocking, so call it from a background thread, as GetCityConfigAsyTask does. Returns the
	 * city's button list, or null when the server call fails or its reply lacks a CityConfig
	 * entry. Side effects: it starts and joins two config threads, overwrites
	 * SysConfig.serverCache and the server URL, and may rewrite the city's cache file.
	 */
	public static List<MainFunctionBtnBO> getPelraraBtns(String cityNo){
		//获取内容配置
		Thread t1 = new ContentConfigTask(" getContentConfig", cityNo);
		t1.start();
		
		//获取字符串配置
		Thread t2 = new StringConfigTask(" getStringConfig", cityNo);
		t2.start();

		List<MainFunctionBtnBO> cityConfigValue = new ArrayList<MainFunctionBtnBO>();
		
		//获取本地配置的IP
		List<Object> localCityConfig_IP_FuncVer_Config = null;
		// Stays "0" when no readable cache exists, so the server is asked as if nothing were
		// cached and the version comparison below is skipped.
		String localCityConfig_FuncVer = "0";
		DES des = new DES(1);
		try
		{
			// A missing or empty file leaves the parsed config null; decryption or parse errors
			// are only logged, with the same result.
			String cityConfig_encrypted = FileUtil.readFileContent(Directory.FILE_CITY_CONFIG + cityNo + ".config");
			if(cityConfig_encrypted != null && !cityConfig_encrypted.equals("")){
				//解密 和 解析
				String cityConfig = des.decrypt(cityConfig_encrypted);
				// Yields [String[] servers, String funcVer, List<MainFunctionBtnBO> buttons], or
				// null if the JSON cannot be parsed.
				localCityConfig_IP_FuncVer_Config = parseConfigJson(cityConfig);
			}
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			Logger.warn("[MainFunctionDAO]", "读取功能配置文件失败，城市编码为"+cityNo +", "+ ioe.getMessage());
		}
		catch (Exception e){
			e.printStackTrace();
			Logger.warn("[MainFunctionDAO]", "读取功能配置失败，城市编码为"+cityNo +" ," + e.getMessage());
		}
		
		// Captured before any override below, so the URL in effect on entry remains available in
		// serverCache.
		SysConfig.serverCache = SysConfig.serverURL;
		//如果本地保存配置信息，则下列覆盖
		//FuncVer index=1
		if(localCityConfig_IP_FuncVer_Config != null){
			//记录funcver; 和 serverIP
			//servers是个数组, servers里包含多个ip+port
			localCityConfig_FuncVer = (String) localCityConfig_IP_FuncVer_Config.get(1);
			// Index 0 of the cached list is an array of servers, and only its first entry is
			// applied; this happens before the request is built.
			String[] servers = (String[])localCityConfig_IP_FuncVer_Config.get(0);
			String firstServer = servers[0];
			SysConfig.setServerURL(firstServer);
		}
		StringBuffer getConfigFuncVersionXml = new StringBuffer();
		 
		// With cityNo "123" and no cache, the body contains <city>123</city><funcVer>0</funcVer>.
		// Values are appended as they are, without XML escaping.
		getConfigFuncVersionXml.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getCityInfo'/><params><city>");
		getConfigFuncVersionXml.append(cityNo);
		getConfigFuncVersionXml.append("</city><funcVer>");
		getConfigFuncVersionXml.append(localCityConfig_FuncVer);
		getConfigFuncVersionXml.append("</funcVer></params></request>");
		
		// Sent synchronously; a null result or a non-zero error code leads to the null return in
		// the else branch.
		CommonResult cr = DataAccessFacade.getInstance().requestServer(getConfigFuncVersionXml.toString());
		
		try
		{
			// An interrupt is only logged, and execution goes on to inspect the reply.
			t1.join();
			t2.join();
		}
		catch (InterruptedException e)
		{
			Logger.error("[MainFunctionDAO]", "获取内容配置异常", e);
		}
		
		if (cr != null && cr.getErrorCode() == 0)
		{
			// Unlike the cache list, index 0 here is one comma-separated String of servers, not an
			// array; index 1 is the server's funcVer and index 2 the button list.
			List<?> localCityConfig_IP_FuncVer_Config2 = cr.getBoList("CityConfig");
			if (localCityConfig_IP_FuncVer_Config2 == null){
				return null;
			}else{
				//本地版本与服务器版本一致时直接使用本地配置
				String serverFuncversion = (String) localCityConfig_IP_FuncVer_Config2.get(1);
				
				// With a cache present, the URL is reset to its first server. If the versions
				// match, ignoring case, the cached buttons are returned and the file is not
				// rewritten; for example, cached "5" against server "5" returns the cache, while
				// "5" against "6" falls through to the server list.
				if(localCityConfig_IP_FuncVer_Config != null){
					SysConfig.setServerURL(((String[])localCityConfig_IP_FuncVer_Config.get(0))[0]);
					if(localCityConfig_FuncVer.equalsIgnoreCase(serverFuncversion)){
						return (List<MainFunctionBtnBO>)localCityConfig_IP_FuncVer_Config.get(2);
					}
				}
				
				cityConfigValue = (List<MainFunctionBtnBO>)localCityConfig_IP_FuncVer_Config2.get(2);
				// Keeps the text before the first comma: "a:80,b:80" gives "a:80".
				SysConfig.setServerURL(((String)localCityConfig_IP_FuncVer_Config2.get(0)).split(",")[0]);
				//加密后保存服务器IP和funcList
				String cacheCityConfig_json = buildConfigJson(localCityConfig_IP_FuncVer_Config2);
				
				// A null JSON from a failed build, or an encryption error, returns the server list
				// without saving it, so the next call finds the old cache or none and fetches
				// again.
				String configContent_encrypted = null;
				try
				{
					if(cacheCityConfig_json == null){
						Logger.warn("[MainFunctionDAO]", "配置信息加密失败，配置信息未保存，城市编码为"+cityNo);
						return cityConfigValue;
					}
					configContent_encrypted = des.encrypt(cacheCityConfig_json);
				}catch (Exception e){
					Logger.warn("[MainFunctionDAO]", "配置信息加密失败，配置信息未保存，城市编码为"+cityNo);
					return cityConfigValue;
				}
				
				// Written to the same path that was read above; a failed write is only logged, and
				// the server list is still returned.
				boolean result = FileUtil.saveStrToFile(configContent_encrypted, Directory.FILE_CITY_CONFIG.toString() + cityNo +".config");
				if( ! result){
					Logger.warn("[MainFunctionDAO]", "配置信息保存失败，城市编码为"+cityNo);
				}
			}
		}else{
			Logger.error("[MainFunctionDAO]", "获取服务器配置信息失败");
			return null;
		}
		
		return cityConfigValue; 
	}
	
	
	/**
	 * Serialises a server reply [comma-separated servers, funcVer, buttons] into the cache JSON
	 * that parseConfigJson reads back, so key names here and there must match. Drawable IDs are
	 * not stored, only drawablename, because parseConfigJson looks the IDs up again. Returns null
	 * on JSONException.
	 */
	private static String buildConfigJson(List<?> resultList){
		String Servers[] = ((String)resultList.get(0)).split(",");
		String funcVersion = (String)resultList.get(1);
		List<MainFunctionBtnBO> cityconfigValue = (List<MainFunctionBtnBO>)resultList.get(2);
		//{cityConfig:{funcVer, servers:[...], navis:[{navid,navname,classname,drawablename,navtype,funcs:[{funcid,funcname,position,layoutName}]}]}}
		String jsonData = null;
		
		JSONStringer jSONStringer =  new JSONStringer();
		try
		{
			jSONStringer.object();
			jSONStringer.key("cityConfig");
			jSONStringer.object();
			jSONStringer.key("funcVer").value(funcVersion);
			jSONStringer.key("servers");
			jSONStringer.array();
			for(int m = 0; m < Servers.length; m++){
				jSONStringer.value(Servers[m]);
			}
			jSONStringer.endArray();
			jSONStringer.key("navis");
			jSONStringer.array();
			
			
			for(int i = 0; i < cityconfigValue.size(); i++){
				jSONStringer.object();
				MainFunctionBtnBO btn = cityconfigValue.get(i);
				jSONStringer.key("navid").value(btn.getID());
				jSONStringer.key("navname").value(btn.getName());
				jSONStringer.key("classname").value(btn.getClassName());
				jSONStringer.key("drawablename").value(btn.getDrawableName());
				// Written as whatever the stringer produces for the TYPE_FUN value;
				// parseConfigJson maps "FUNCTION" in any case to FUNCTION and everything else to
				// FRAGMENT.
				jSONStringer.key("navtype").value(btn.getType_fun());
				List<FuncBo> funclist = btn.getFuncs();
				jSONStringer.key("funcs");
				jSONStringer.array();
				// A null function list is written as an empty funcs array, so it parses back as an
				// empty list rather than null.
				for(int j = 0; funclist != null && j < funclist.size(); j++){
					jSONStringer.object();
					FuncBo func = funclist.get(j);
					jSONStringer.key("funcid").value(func.getID());
					jSONStringer.key("funcname").value(func.getFuncName());
					jSONStringer.key("position").value(func.getPosition());
					jSONStringer.key("layoutName").value(func.getLayoutName());
					jSONStringer.endObject();
				}
				jSONStringer.endArray();
				jSONStringer.endObject();
			}
			
			jSONStringer.endArray();
			
			
			jSONStringer.endObject();
			jSONStringer.endObject();
			
			jsonData = jSONStringer.toString();
		}
		catch (JSONException e)
		{
			Logger.error("[MainFunctionDAO]", "构造配置json失败", e);
		}
	
		return jsonData;
		
	}
	
	/**
	 * Reads the JSON written by buildConfigJson. Any missing key or wrong type aborts the whole
	 * parse with a logged error and a null return, never a partial result. Resource IDs are looked
	 * up by name in Constant.PACKAGENAME, and a name with no matching resource gives 0 from
	 * getIdentifier.
	 */
	private static List<Object> parseConfigJson(String data){
		List<MainFunctionBtnBO> result = null;
		List<Object> IP_funcVer_cityConfigList = null;
		try
		{
			JSONObject jobject = new JSONObject(data);
			jobject = jobject.getJSONObject("cityConfig");
			 
			
			String funcVer = jobject.getString("funcVer");
			JSONArray serversArray = jobject.getJSONArray("servers");
			String[] IPs = new String[serversArray.length()];
			for(int i = 0; i < serversArray.length(); i++){
				IPs[i] = serversArray.getString(i);
			}
			
			JSONArray navis = jobject.getJSONArray("navis");
			result = new ArrayList<MainFunctionBtnBO>();
			for(int position = 0; position < navis.length(); position++){
				JSONObject nav = navis.getJSONObject(position);
				MainFunctionBtnBO btn = new MainFunctionBtnBO();
				btn.setID(nav.getInt("navid"));
				btn.setName(nav.getString("navname"));
				btn.setClassName(nav.getString("classname"));
				btn.setDrawableName(nav.getString("drawablename"));
				btn.setDrawableID(PublicInspectApp.getInstance().getResources().getIdentifier(nav.getString("drawablename"), "drawable", Constant.PACKAGENAME));
				// The secondary icon follows the rule drawablename + "_more", so "topbar_dial"
				// gives "topbar_dial_more".
				btn.setDrawableIDmore(PublicInspectApp.getInstance().getResources().getIdentifier(nav.getString("drawablename")+"_more", "drawable", Constant.PACKAGENAME));
				btn.setType_fun((nav.getString("navtype").equalsIgnoreCase("FUNCTION"))?MainActivity.TYPE_FUN.FUNCTION:MainActivity.TYPE_FUN.FRAGMENT);
				
				JSONArray funclist = nav.getJSONArray("funcs");
				List<FuncBo> arrayList = new ArrayList<FuncBo>();
				for(int m = 0; m < funclist.length(); m++){
					JSONObject funcJson = funclist.getJSONObject(m);
					FuncBo func = new FuncBo();
					func.setID(funcJson.getInt("funcid"));
					func.setFuncName(funcJson.getString("funcname"));
					func.setPosition(funcJson.getInt("position"));
					func.setLayoutName(funcJson.getString("layoutName"));
					func.setLayoutID(PublicInspectApp.getInstance().getResources().getIdentifier(func.getLayoutName(), "layout", Constant.PACKAGENAME));
					arrayList.add(func);
				}
				btn.setFuncs(arrayList);
				
				result.add(btn);
			}
			
			
			// The order fixes the indices callers rely on: 0 is the servers array, 1 is funcVer
			// and 2 is the buttons.
			IP_funcVer_cityConfigList = new ArrayList<Object>();
			IP_funcVer_cityConfigList.add(IPs);
			IP_funcVer_cityConfigList.add(funcVer);
			IP_funcVer_cityConfigList.add(result);
		}
		catch (JSONException e)
		{
			Logger.error("[MainFunctionDAO]", "解析城市配置失败"+ data , e);
		}
		return IP_funcVer_cityConfigList;
		
	}
	
	/**
	 * Returns only the button list from the city's encrypted cache, with no network call and no
	 * change to the server URL. Empty, unreadable or undecryptable content gives null. A null
	 * parse result makes get(2) throw, and the catch turns that into null as well.
	 */
	public static List<MainFunctionBtnBO> getCachedCityConfig(String cityNO){
		DES des = new DES(1);
		
		try
		{
			String cityConfig_encrypted = FileUtil.readFileContent(Directory.FILE_CONFIG + cityNO + ".config");
			if(cityConfig_encrypted != null && !cityConfig_encrypted.equals("")){
				//解密 和 解析
				String cityConfig = des.decrypt(cityConfig_encrypted);
				List<Object> IP_funcVer_cityConfigList = parseConfigJson(cityConfig);
				List<MainFunctionBtnBO> cityconfigValue = (List<MainFunctionBtnBO>)IP_funcVer_cityConfigList.get(2);
				return cityconfigValue;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.error("[MainFunctionDAO]", "读取功能配置失败，城市编码为"+cityNO, e);
		}
		return null;
	}
	
	/**
	 * Receives the list from GetCityConfigAsyTask on the UI thread; the list may be null.
	 */
	public interface IGetPelraraBtnList{
		void onFinish(List<MainFunctionBtnBO> btns);
	}
	
	/**
	 * Uses the first execute argument as the city number. doInBackground always returns null, and
	 * the list travels through the btns field instead.
	 */
	public static class GetCityConfigAsyTask extends AsyncTask<String, String, String> {
		private List<MainFunctionBtnBO> btns;
		private IGetPelraraBtnList caller;
		@Override
		protected String doInBackground(String... params) {
			btns = MainFunctionDAO.getPelraraBtns(params[0]);
			return null;
		}
		
		/**
		 * Must be set before the task finishes; with no caller the result is dropped.
		 */
		public void setCaller(IGetPelraraBtnList caller){
			this.caller = caller;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(caller != null){
				caller.onFinish(btns);
			}
			super.onPostExecute(result);
		}
	}
}
