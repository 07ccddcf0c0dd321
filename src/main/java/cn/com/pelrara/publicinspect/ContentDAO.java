/*
 * Fetches a city's navigation content configuration from the server, falling back to an encrypted
 * local cache and then to built-in defaults. getContentConfig sends the locally stored per-section
 * versions and, when the server returns items, groups them by navid and merges them over the
 * cached map. It then hands the merged map to a background task. saveContentConfig and
 * loadCachedContentConfig/parseContentConfig write and read the same JSON layout, DES-encrypted,
 * in a per-city file under Directory.FILE_CITY_CONFIG. The cache path and the versions key use
 * SysConfig's current city code, not the cityCode argument.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.DES;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ContentDAO {
	public static final String CONTENT_SHOUYE = "0";
	public static final String CONTENT_FENLEI = "1";
	public static final String CONTENT_MYCASE = "2";
	public static final String CONTENT_PERSON = "3";
	public static final String CONTENT_DIAL = "4";
	public static final String CONTENT_WEIBO = "5";
	public static final String CONTENT_CONFIG = "6";
	
	public static final String SP_CONTENT_CONFIG_VERSION = "contentConfigVersion";
	/**
	 * Section keys in the order used for both the NavName list and the version array; the two must
	 * stay aligned by position.
	 */
	public static final String[] CONTENT_KEYS = { CONTENT_SHOUYE, CONTENT_FENLEI, CONTENT_MYCASE, CONTENT_PERSON, CONTENT_DIAL, CONTENT_WEIBO, CONTENT_CONFIG };
	public static HashMap<String, ArrayList<ContentBO>> getContentConfig(String cityCode) {
		HashMap<String, ArrayList<ContentBO>> contentConfig = null;
		// Seven empty versions, one per CONTENT_KEYS entry, used when no cache file exists.
		String[] ver = new String[] { "", "", "", "", "", "", "" };
		// 只有缓存文件存在时才上报本地版本号
		if (new File(Directory.FILE_CITY_CONFIG + SysConfig.getNowcitycode() + "content.config").exists()) {
			ver = SharedPrefTool.getValueArray(getConfigVersionKey(), CONTENT_KEYS);
		} 
		// Arrays.toString gives "[a, b, ...]"; the substring drops the brackets and replaceAll
		// drops spaces, so seven empty versions become ",,,,,," and the keys become
		// "0,1,2,3,4,5,6". A space inside a stored version would also be removed.
		final String verStr = Arrays.toString(ver).substring(1, Arrays.toString(ver).length() - 1).replaceAll(" ", "");
		String keyList = Arrays.toString(CONTENT_KEYS).substring(1,
				Arrays.toString(CONTENT_KEYS).length() - 1).replaceAll(" ", "");
		String requestString = "<?xml version='1.0' encoding='gb2312'?>"
				+ "<request><function name='getCityContentConfig'/>" + "<params><CityCode>" + cityCode
				+ "</CityCode>" + "<NavName>" + keyList + "</NavName><NavContentVer>" + verStr
				+ "</NavContentVer>" + "</params></request>";
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				requestString);
		// A null result or a nonzero error code goes to the else branch at the bottom: cache
		// first, then defaults.
		if (result != null && result.getErrorCode() == 0) {
			// Error code 0 with a blank description means the server reported no update, so the
			// cached map is used.
			if (result.getErrorCode() == 0 && result.getErrorDesc().trim().equals("")) {
				Logger.info("[ContentDAO]", "内容配置没有更新，使用缓存");
				contentConfig = loadCachedContentConfig(SysConfig.getNowcitycode());
				if (contentConfig == null) {
					Logger.warn("[ContentDAO]", "获取缓存内容配置信息失败，使用默认配置");
					contentConfig = getDefaultContentConfig(SysConfig.getNowcitycode());
				}
			} else {
				// The description is non-blank here, but an empty or missing ContentConfig list is
				// still treated as "no update".
				final ArrayList<ContentBO> boList = (ArrayList<ContentBO>) result.getBoList("ContentConfig");
				if (boList == null || boList.size() == 0) {
					Logger.info("[ContentDAO]", "内容配置没有更新，使用缓存");
					contentConfig = loadCachedContentConfig(SysConfig.getNowcitycode());
					if (contentConfig == null) {
						Logger.warn("[ContentDAO]", "获取缓存内容配置信息失败，使用默认配置");
						contentConfig = getDefaultContentConfig(SysConfig.getNowcitycode());
					}
				} else {
					// The description carries the new versions separated by ";", passed on for
					// saving with the map.
					final String[] contentVersion = result.getErrorDesc().split(";");
					contentConfig = new HashMap<String, ArrayList<ContentBO>>();
					// Groups the flat item list by navid, keeping server order inside each group;
					// for example, items with navids 0,1,0 give {0:[a,c], 1:[b]}.
					for (int i = 0; i < boList.size(); i++) {
						final ContentBO cb = boList.get(i);
						if (contentConfig.get(cb.getNavid()) == null) {
							ArrayList<ContentBO> cbList = new ArrayList<ContentBO>();
							cbList.add(cb);
							contentConfig.put(cb.getNavid(), cbList);
						} else {
							contentConfig.get(cb.getNavid()).add(cb);
						}
					}
					
					
					// Merge rule: a section the server returned replaces the whole cached list for
					// that navid, and cached sections the server did not return are kept. For
					// example, cache {0,1,2} plus server {1} gives cached 0 and 2 with the
					// server's 1. With no readable cache, only the server's sections remain.
					final HashMap<String, ArrayList<ContentBO>> cachedContentConfig = loadCachedContentConfig(SysConfig.getNowcitycode());
					if (cachedContentConfig != null) {
						for (Map.Entry<String, ArrayList<ContentBO>> entry : contentConfig.entrySet()) {
							cachedContentConfig.put(entry.getKey(), entry.getValue());
						}
						contentConfig = cachedContentConfig;  // 替换以前的缓存内容
					}
					
					// Saving is submitted to the app's executor instead of running inline, so the
					// method returns before the cache is written.
					final SaveArrayRunnable saveArrayRunnable = new SaveArrayRunnable(contentConfig, contentVersion);
					PublicInspectApp.getInstance().getExcutorService().execute(saveArrayRunnable);
				}
			}
		} else {
			Logger.warn("[ContentDAO]", "获取内容配置信息失败");
			contentConfig = loadCachedContentConfig(SysConfig.getNowcitycode());
			if (contentConfig == null) {
				Logger.warn("[ContentDAO]", "获取缓存内容配置信息失败，使用默认配置");
				contentConfig = getDefaultContentConfig(SysConfig.getNowcitycode());
			}
		}
		return contentConfig;
	}
	/**
	 * Returns false for a null or empty map, a JSON or encryption failure, or a failed file write;
	 * true only after the file is written. The file name uses the current city code, not the city
	 * code on the items.
	 */
	static boolean saveContentConfig(HashMap<String, ArrayList<ContentBO>> contentConfig) {
		boolean saved = false;
		if (contentConfig != null && contentConfig.size() != 0) {
			String nowcitycode = SysConfig.getNowcitycode();
			JSONStringer jsonStringer = new JSONStringer();
			try {
				// Layout:
				// {"contentConfig":[{"navid":k,"content":[{id,name,type,value,dname,fid,lname,nid,citycode},
				// ...]}, ...]}. parseContentConfig reads exactly these short key names, so any
				// rename must change both methods.
				jsonStringer.object().key("contentConfig").array();
				for (Map.Entry<String, ArrayList<ContentBO>> entry : contentConfig.entrySet()) {
					String navid = entry.getKey();
					jsonStringer.object();
					jsonStringer.key("navid").value(navid).key("content").array();
					for (ContentBO cb : entry.getValue()) {
						jsonStringer.object();
						jsonStringer.key("id").value(cb.getContentid())
						.key("name").value(cb.getContentname())
						.key("type").value(cb.getContenttype())
						.key("value").value(cb.getContentvalue())
						.key("dname").value(cb.getDisplayname())
						.key("fid").value(cb.getFuncid())
						.key("lname").value(cb.getLayoutname())
						.key("nid").value(cb.getNavid())
						.key("citycode").value(cb.getCityCode());
						jsonStringer.endObject();
					}
					jsonStringer.endArray();
					jsonStringer.endObject();
				}
				jsonStringer.endArray();
				jsonStringer.endObject();
			} catch (Exception e) {
				Logger.error("[ContentDAO]", "内容配置构造json失败", e);
				return false;
			}
			
			// Uses the same DES(1) setup as loadCachedContentConfig; the two must match or the
			// cache cannot be read back.
			final DES des = new DES(1);
			String strToSave = null;
			try {
				strToSave = des.encrypt(jsonStringer.toString());
			} catch (Exception e) {
				Logger.error("[ContentDAO]", "内容配置加密失败", e);
				return false;
			}
			if (!FileUtil.saveStrToFile(strToSave, Directory.FILE_CITY_CONFIG.toString() + nowcitycode + "content.config")) {
				Logger.error("[ContentDAO]", "保存配置文件为缓存文件失败");
				saved = false;
			} else {
				saved = true;
			}
	 	}
		return saved;
	}
	
	/**
	 * Returns null when the file content is null or empty, or when reading, decrypting or parsing
	 * fails. Any exception is caught and logged, so callers only need to check for null.
	 */
	private static HashMap<String, ArrayList<ContentBO>> loadCachedContentConfig(
			String nowcitycode) {
		final DES des = new DES(1);
		HashMap<String, ArrayList<ContentBO>> contentConfig = null;
		try {
			String strToDecrypt = FileUtil.readFileContent(Directory.FILE_CITY_CONFIG + nowcitycode + "content.config");
			if (strToDecrypt != null && !strToDecrypt.equals("")) {
				String decryptedStr = des.decrypt(strToDecrypt);
				contentConfig = parseContentConfig(decryptedStr);
			}
		} catch (Exception e) { 
			Logger.error("[ContentDAO]", "读取缓存内容配置失败，城市编码为" + nowcitycode, e);
		}
		return contentConfig;
	}
	/**
	 * All-or-nothing: one missing key or malformed entry throws JSONException and the whole result
	 * becomes null rather than a partial map. Sections are keyed by the outer "navid", while each
	 * item's own navid comes from "nid".
	 */
	private static HashMap<String, ArrayList<ContentBO>> parseContentConfig(
			String decryptedStr) {
		HashMap<String, ArrayList<ContentBO>> map = null;
		try {
			JSONArray cArr = new JSONObject(decryptedStr).getJSONArray("contentConfig");
			map = new HashMap<String, ArrayList<ContentBO>>();
			for (int i = 0; i < cArr.length(); i++) {
				final JSONObject tmp = cArr.getJSONObject(i);
				final String navid = tmp.getString("navid");
				ArrayList<ContentBO> cList = new ArrayList<ContentBO>();
				JSONArray content = tmp.getJSONArray("content");
				for (int j = 0; j < content.length(); j++) {
					final JSONObject tmpContentConfig = content.getJSONObject(j);
					
					ContentBO cb = new ContentBO();
					cb.setContentid(tmpContentConfig.getString("id"));
					cb.setContentname(tmpContentConfig.getString("name"));
					cb.setContenttype(tmpContentConfig.getString("type"));
					cb.setContentvalue(tmpContentConfig.getString("value"));
					cb.setDisplayname(tmpContentConfig.getString("dname"));
					cb.setFuncid(tmpContentConfig.getString("fid"));
					cb.setLayoutname(tmpContentConfig.getString("lname"));
					cb.setNavid(tmpContentConfig.getString("nid"));
					cb.setCityCode(tmpContentConfig.getString("citycode"));
					cList.add(cb);
				}
				map.put(navid, cList);
			}
		} catch (JSONException e) {
			Logger.error("[ContentDAO]", "解析城市内容配置失败" + decryptedStr, e);
			map = null;
		}
		return map;
	}

	/**
	 * Only sections "0" (three items) and "1" (two items) are built; other CONTENT_KEYS have no
	 * entry, so callers get null for them.
	 */
	public static HashMap<String, ArrayList<ContentBO>> getDefaultContentConfig(String cityCode) {
		HashMap<String, ArrayList<ContentBO>> map = new HashMap<String, ArrayList<ContentBO>>();
		ArrayList<ContentBO> navShouye = new ArrayList<ContentBO>();
		map.put("0", navShouye);
		ContentBO cb = new ContentBO();
		cb.setCityCode(cityCode);
		cb.setContentid("2");
		cb.setContentname("上报");
		cb.setContenttype("default");
		cb.setContentvalue("1");
		cb.setDisplayname("");
		cb.setFuncid("1");
		cb.setLayoutname("shangbao");
		cb.setNavid("0");
		navShouye.add(cb);
		ContentBO cb1 = new ContentBO();
		cb1.setCityCode(cityCode);
		cb1.setContentid("3");
		cb1.setContentname("投诉");
		cb1.setContenttype("default");
		cb1.setContentvalue("2");
		cb1.setDisplayname("");
		cb1.setFuncid("1");
		cb1.setLayoutname("tousu");
		cb1.setNavid("0");
		navShouye.add(cb1);
		
		ContentBO cb2 = new ContentBO();
		cb2.setCityCode(cityCode);
		cb2.setContentid("4");
		cb2.setContentname("咨询");
		cb2.setContenttype("default");
		cb2.setContentvalue("3");
		cb2.setDisplayname("");
		cb2.setFuncid("1");
		cb2.setLayoutname("zixun");
		cb2.setNavid("0");
		navShouye.add(cb2);
		
		ArrayList<ContentBO> navFenlei = new ArrayList<ContentBO>();
		map.put("1", navFenlei);
		ContentBO cb3 = new ContentBO();
		cb3.setCityCode(cityCode);
		cb3.setContentid("6");
		cb3.setContentname("城管案件");
		cb3.setContenttype("default");
		cb3.setContentvalue("cg_anjian");
		cb3.setDisplayname("");
		cb3.setFuncid("6");
		cb3.setLayoutname("cg_anjian");
		cb3.setNavid("1");
		navFenlei.add(cb3);
		
		ContentBO cb4 = new ContentBO();
		cb4.setCityCode(cityCode);
		cb4.setContentid("5");
		cb4.setContentname("城管机关");
		cb4.setContenttype("default");
		cb4.setContentvalue("cg_jiguan");
		cb4.setDisplayname("");
		cb4.setFuncid("6");
		cb4.setLayoutname("cg_jiguan");
		cb4.setNavid("1");
		navFenlei.add(cb4);
		
		return map;
	}
	/**
	 * Per-city preferences key, such as "contentConfigVersion123" for city code "123", so each
	 * city keeps its own versions.
	 */
	static final String getConfigVersionKey() {
		return SP_CONTENT_CONFIG_VERSION + SysConfig.getNowcitycode();
	}
}
