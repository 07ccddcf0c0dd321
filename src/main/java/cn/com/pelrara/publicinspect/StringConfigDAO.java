/*
 * Fetches per-city string settings from the server, keeps an encrypted local copy, and resolves
 * display strings from them. getStringConfig sends the cached version and returns either the
 * server's new map, which is handed to SaveStringConfigTask, or the cached copy read through
 * loadCachedStringConfig and parseStringConfig. saveStringConfig writes the format that parsing
 * reads back. getStrByName looks a name up in the static StringConfig map, then in app string
 * resources, then falls back to a default, and initShouyeStr uses it to fill ShouYeCanstant.
 */
package cn.com.pelrara.publicinspect;

import android.content.res.Resources;

import cn.com.pelrara.publicinspect.util.DES;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Constant;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class StringConfigDAO {


    /**字符串配置信息加载字符串*/
    public static HashMap<String, String> StringConfig;
    /**系统资源*/
    private static Resources resources;

    /**
     * 访问服务器获取动态字符串配置信息，并将其保存到本地，同时返回结果。
     * 当不能获取远程服务器字符串配置信息时，优先读取本地缓存信息；
     * @param citycode
     * @return 字符串配置信息，如果为空则查看错误日志
     */
    public final static HashMap<String, String> getStringConfig(String citycode){
        // The stored version is sent only while the cache file exists; otherwise StrVer is empty,
        // even if SharedPrefTool still holds a version.
        String newestVersion = "";
        // This is the same path that saveStringConfig writes and loadCachedStringConfig reads:
        // FILE_CITY_CONFIG, then the current city code, then "string.config". The citycode
        // argument is used only in the request XML.
        File stringConfig = new File(Directory.FILE_CITY_CONFIG+SysConfig.getNowcitycode()+"string.config");
        if(stringConfig.exists()){
            newestVersion = SharedPrefTool.getValue(getStringConfigVersionKey(),"stringsVersion","");
        }
        //////////封装传送给服务器的xml
        String requestxml =  "<?xml version='1.0' encoding='gb2312'?>"+
                "<request>" +
                "<function name='getCityStrConfig'/>" +
                "<params><CityCode>"+citycode+"</CityCode><StrVer>"+newestVersion+ "</StrVer>" +
                "</params></request>";

        //发送数据
        CommonResult result = DataAccessFacade.getInstance().requestServer(requestxml);
        // There are three outcomes. A null result or a nonzero error code falls back to the cache.
        // Code 0 with a blank error description means no update and also uses the cache. Any other
        // code-0 reply carries the new version in its error description and the settings as the
        // first "StringConfig" business object. Every cache path returns null when the cache is
        // missing or unreadable, so callers must handle null.
        if(result==null || result.getErrorCode()!=0){
            Logger.warn("[StringConfigDAO]", "获取字符串配置信息失败，尝试使用缓存");
            HashMap<String,String> hashMapCash =  loadCachedStringConfig(SysConfig.getNowcitycode());
            if(hashMapCash==null){
                Logger.warn("[StringConfigDAO]", "获取缓存字符串配置信息失败，使用默认配置");
                String prefix = SysConfig.getNowcitycode();
                HashMap<String,String>  hashMap = null;
                return hashMap;
            }else {
                return hashMapCash;
            }
        } else {
            //获取后台配置不为空的情况
            if (result.getErrorCode() == 0 && result.getErrorDesc().trim().equals("")) {
                Logger.info("[StringConfigDAO]", "字符串配置没有更新，使用缓存");
                HashMap<String, String> hashMapCash = loadCachedStringConfig(SysConfig.getNowcitycode());
                if (hashMapCash == null) {
                    Logger.warn("[StringConfigDAO]", "获取缓存字符串配置信息失败，使用默认配置");
                    String prefix = SysConfig.getNowcitycode();
                    HashMap<String, String> hashMap = null;
                    return hashMap;
                } else {
                    return hashMapCash;
                }
            } else {
                // Only the first map in the list is used; an absent or empty list falls back to
                // the cache.
                ArrayList<HashMap<String, String>> stringConfigList = (ArrayList) result.getBoList("StringConfig");// 得到配置列表
                if (stringConfigList != null && stringConfigList.size() != 0) {
                    HashMap<String, String> hashMapStringConfig = stringConfigList.get(0);//获取字符串配置
                    String version = result.getErrorDesc().trim();
                    // The work is queued on the shared four-thread executor, so the map returns
                    // without waiting for SaveStringConfigTask; the version passed is the trimmed
                    // error description.
                    PublicInspectApp.getInstance().getExcutorService().execute(new SaveStringConfigTask(hashMapStringConfig,version));
                    return hashMapStringConfig;
                } else {
                    Logger.info("[StringConfigDAO]", "解析字符串 更新异常，使用缓存");
                    HashMap<String, String> hashMapCash = loadCachedStringConfig(SysConfig.getNowcitycode());
                    if (hashMapCash == null) {
                        Logger.warn("[StringConfigDAO]", "获取缓存字符串配置信息失败，使用默认配置");
                        String prefix = SysConfig.getNowcitycode();
                        HashMap<String, String> hashMap = null;
                        return hashMap;
                    } else {
                        return hashMapCash;
                    }
                }
            }
        }
    }

    /**
     * 加密保存动态字符串配置信息到本地文件
     * @param hashMap 字符串配置信息
     */
    static boolean saveStringConfig(HashMap<String, String> hashMap){
        // A null or empty map returns false before anything is written, so it never replaces the
        // cache file.
        if(hashMap==null || hashMap.size()==0) return false;
        String citycode = SysConfig.getNowcitycode();
        //将字符串配置信息按客户端读取的格式进行封装
        JSONStringer jb = new JSONStringer();
        try {
            jb.object();
            jb.key("stringConfig");
            jb.array();
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                jb.object();
                jb.key("K").value(entry.getKey());
                jb.key("V").value(entry.getValue());
                jb.endObject();
            }
            jb.endArray();
            jb.endObject();
        } catch (Exception e) {
            Logger.error("[StringConfigDAO]", "字符串配置构造json失败", e);
            return false;
        }
        // loadCachedStringConfig decrypts with the same DES(1) construction, so the two sides must
        // stay matched.
        DES des=new DES(1);
        String data;
        try{
            data = des.encrypt(jb.toString());
        }catch (Exception e){
            Logger.error("[StringConfigDAO]", "字符串配置加密失败", e);
            return false;
        }
        // The city code read at the start names the file. Any failure returns false after logging,
        // and the old file state is left as the write leaves it.
        boolean issuccess = FileUtil.saveStrToFile(data, Directory.FILE_CITY_CONFIG.toString()+citycode+"string.config");
        if(!issuccess){
            Logger.error("[StringConfigDAO]", "保存字符串配置文件失败");
            return false;
        }else{
            return  true;
        }
    }

    /**
     * 加载缓存字符串配置信息
     * @return 移动化应用字符串配置信息，如果为空，请查看错误日志
     */
    private static HashMap<String, String> loadCachedStringConfig(String citycode){
        // Returns null for a missing or empty file, for a read or decrypt exception (logged here),
        // or for a JSON error (logged by parseStringConfig).
        HashMap<String,String> hashMap = null;
        DES des = new DES(1);
        try {
            String jsonStr = FileUtil.readFileContent(Directory.FILE_CITY_CONFIG + citycode + "string.config");
            if(jsonStr!=null && !jsonStr.equals("")) {
                hashMap = parseStringConfig(des.decrypt(jsonStr));
            }else{
                return hashMap;
            }
        } catch (Exception e) {
            Logger.error("[StringConfigDAO]", "读取缓存字符串配置失败，城市编码为" + citycode, e);
        }
         return  hashMap;
    }

    /**
     * 解析字符串配置信息
     * @param json json对象
     * @return 字符串配置信息，否则为 null
     */
    private static HashMap<String, String> parseStringConfig(String json){
        HashMap<String, String> stringConfig = null;
        try{
            // Any JSON error, such as a missing "stringConfig" key or an entry without K or V,
            // discards the partly built map and returns null. A repeated K keeps its last value.
            JSONArray stringConfigArray = new JSONObject(json).getJSONArray("stringConfig");
            stringConfig = new HashMap<String, String>();

            for(int i = 0,len = stringConfigArray.length(); i<len; i++){
                JSONObject jo = stringConfigArray.getJSONObject(i);
                stringConfig.put(jo.getString("K"),jo.getString("V"));
            }
        }catch (JSONException e){
            Logger.error("[StringConfigDAO]", "解析城市字符串配置失败" + json, e);
            stringConfig = null;
        }
        return stringConfig;
    }

    /**
     * 得到城市字符串配置的版本键值，唯一性。
     * @return
     */
    final static String getStringConfigVersionKey(){
        // Unique per city: city code 123 gives "stringConfigVersion123".
        return "stringConfigVersion" + SysConfig.getNowcitycode();
    }

    /**
     * 根据字符串在代码中的定义名称，动态获取字符串配置中对应的字符串值；
     * 无法动态获取时，取用资源中定义的字符串，资源中也没有时返回默认值。
     * @param lookupName 字符串在整体字符串定义中的键值
     * @param strdefault 当无法动态获取字符串时默认的返回值
     * @return
     */
    public final static String getStrByName(String lookupName, String strdefault){
        String srtR = null;
        // A name absent from the map, or mapped to null, falls through to resources, so a null
        // StringConfig just skips this step.
        if(StringConfig!=null)
        {
            srtR = StringConfig.get(lookupName);
            if(srtR!=null)
            {
                return srtR;
            }
        }
        //如果获取的动态字符串配置为空，取用默认字符串
        if(resources==null)
            resources = PublicInspectApp.getInstance().getResources();
        // getIdentifier returns 0 when no string of that name exists in Constant.PACKAGENAME. For
        // example, getStrByName("app_name", "x") yields the app_name resource unless the server
        // map holds app_name.
        int resID = resources.getIdentifier(lookupName, "string", Constant.PACKAGENAME);
        if(resID!=0)
        {
            srtR = resources.getString(resID);
        }else{
            srtR = strdefault;
        }
        return srtR;
    }

    /**
     * 根据字符串在代码中的定义名称，动态获取字符串配置中对应的字符串值，无法获取时返回空字符串。
     * @param lookupName 字符串在整体字符串定义中的键值
     * @return
     */
    public final static String getStrByName(String lookupName){
        // A name found nowhere yields "", never null.
        return getStrByName(lookupName,"");
    }

    /**
     * 服务器字符串配置——首页模块常量
     */
    public static void initShouyeStr() {
        // Each field gets "" when its name is found nowhere, so the results depend on StringConfig
        // being set before this runs. The title comes from app_name the same way.
        StringConfigDAO.ShouYeCanstant.reportHomeType1 = StringConfigDAO.getStrByName("report_home_type1");
        StringConfigDAO.ShouYeCanstant.reportHomeType2 = StringConfigDAO.getStrByName("report_home_type2");
        StringConfigDAO.ShouYeCanstant.reportHomeType3 = StringConfigDAO.getStrByName("report_home_type3");
        StringConfigDAO.ShouYeCanstant.reportType1 = StringConfigDAO.getStrByName("report_type1");
        StringConfigDAO.ShouYeCanstant.reportType2 = StringConfigDAO.getStrByName("report_type2");
        StringConfigDAO.ShouYeCanstant.reportType3 = StringConfigDAO.getStrByName("report_type3");

        StringConfigDAO.ShouYeCanstant.reportHomeHint1 = StringConfigDAO.getStrByName("report_home_hint1");
        StringConfigDAO.ShouYeCanstant.reportHomeHint2 = StringConfigDAO.getStrByName("report_home_hint2");
        StringConfigDAO.ShouYeCanstant.reportHomeHint3 = StringConfigDAO.getStrByName("report_home_hint3");

        StringConfigDAO.ShouYeCanstant.reportHint1 = StringConfigDAO.getStrByName("report_hint1");
        StringConfigDAO.ShouYeCanstant.reportHint2 = StringConfigDAO.getStrByName("report_hint2");
        StringConfigDAO.ShouYeCanstant.reportHint3 = StringConfigDAO.getStrByName("report_hint3");

        SysConfig.setTitle(StringConfigDAO.getStrByName("app_name"));
    }



/**
 * 服务器字符串配置——首页模块常量
 */
public static class ShouYeCanstant{
    /**
     * All fields start as "" and change only through initShouyeStr.
     */
    public static String reportHomeType1 = "";// 首页举报1文字
    public static String reportHomeType2 = "";// 首页举报2文字
    public static String reportHomeType3 = "";// 首页举报3文字
    public static String reportType1 = ""; // 特殊监督类型1
    public static String reportType2 = ""; // 特殊监督类型2
    public static String reportType3 = ""; // 特殊监督类型3

    public static String reportHomeHint1 = ""; // 快拍举报1提示
    public static String reportHomeHint2 = ""; // 快拍举报2提示
    public static String reportHomeHint3 = ""; // 快拍举报3提示
    public static String reportHint1 = ""; // 按部件举报1提示
    public static String reportHint2 = ""; // 按部件举报2提示
    public static String reportHint3 = ""; // 按部件举报3提示
}
}
