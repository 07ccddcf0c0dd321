/*
 * Keeps the app's configuration in static fields that are read and written across the process.
 * initinalize fills the media, picture, recorder and camera settings from the SP_PELRARA_SYSCONFIG
 * preferences, reads the server URL from the server.properties asset and derives the IM host from
 * it. iniServerSysconfig later applies a key/value map from the server, clamping sizes and putting
 * each accepted value into the same preferences file. save upserts single rows into the SysConfig
 * database table, and getVerByKey/setVer keep two version strings in a separate preferences file
 * behind an in-memory cache.
 */
package cn.com.pelrara.publicinspect.util.config;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.LoginDao;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

//系统参数配置类
public class SysConfig
{
    private static String title = "市民通";

    /**
     * PRODUCT_ID_PUBLIC_INSPECT is a compile-time constant, so this forward reference resolves to
     * 11.
     */
    public static final int PRODUCT_ID = SysConfig.PRODUCT_ID_PUBLIC_INSPECT;
    public static final int PRODUCT_ID_PUBLIC_INSPECT = 11;
    public static String curAPKVersion = "";
    public static final String CUR_SYSCFG_VER = "curSysCfgVer";
    public static final String CUR_CITYLIST_VER = "curCityListVer";
    public static List<CityBo> supportedCityList;
    public static final String NEED_CITY_CODE = "2933";

    public static String cardID = "市民通城管监督员";

    public static String pelraraURL = "http://inspect-server.example/MobileInspectServer";

    public static boolean isPelraraData = true;

    private static String phoneNumber = "";

    // 历史案件保存最大数量
    private static int historyListCount = 20;

    // 请求服务器
    private static String methodName = "process";

    private static String md5Style = "all";
    // 使用语音输入
    private static boolean useVoiceInput = true;
    // 使用语音控制
    private static boolean useVoiceControl = false;
    private static String voiceInputType = "GOOGLE";
    private static String xunfeiAppId = "YOUR_XUNFEI_APP_ID";
    // 图片 属性设置
    private static String photoWaterMark = "date";
    private static int photoWidthHeight = 640;
    private static String picRoot = Directory.SDCARD_PATH + "DCIM/Camera/";
    private static int photoLimitSize = 200;

    private static int mediaRetryCount = 3;
    private static int mediaBlockSize = 100;
    /**
     * Has no initializer, so it is false until initinalize or iniServerSysconfig assigns it.
     */
    private static boolean blockEnabled;
    private static boolean usePelraraCamera = false;
    private static boolean usePelraraRecorder = true;// 新语音录制服务
    private static boolean useMultiImageSelector = true;// 是否使用系统的多图片选择器

    //当前城市信息
    private static String nowCityCode = "";
    private static String nowSeniorCityCode = "";
    private static String nowCityName = "";

    //当前定位城市信息
    private static String nowLocateCityCode = "";
    private static String nowLocateCityName = "";

    private static boolean dbData = false;
    private static boolean useJson = false;
    /**
     * Null means the value has not yet been read; getVerByKey fills these lazily and setVer
     * overwrites them.
     */
    private static String cityListVer = null;
    private static String sysCfgVer = null;

    //IM server information  设置服务端ip地址的时候处理
    private static String imServer = "192.168.0.31";
    /**
     * Only the host is replaced, by initinalize and setServerURL; the port stays 5222.
     */
    private static int imServerPort = 5222;

    public static String serverURL; // 公众服务器地址
    public static String serverBak;// 备用服务器地址
    public static String serverCache;

    /**
     * Returns true in every case. Missing preference keys fall back to the defaults given inline,
     * and a missing server.url entry makes pelraraURL "" and therefore imServer "".
     */
    public static boolean initinalize()
    {
        PublicInspectApp app = PublicInspectApp.getInstance();
        SharedPreferences sharedPreferences = app.getSharedPreferences(SPKeys.SP_PELRARA_SYSCONFIG,
            Activity.MODE_PRIVATE);
        //	  request params
        mediaRetryCount = sharedPreferences.getInt("MEDIARETRY", 3);
        mediaBlockSize = sharedPreferences.getInt("BLOCKSIZE", 100);
        blockEnabled = sharedPreferences.getBoolean("ISBLOCK", true);
        //picture params
        photoWaterMark = sharedPreferences.getString("PICMARK", "date");
        serverBak = sharedPreferences.getString("SERVERBAK", "");
        photoWidthHeight = sharedPreferences.getInt("PICWH", 640);
        picRoot = sharedPreferences.getString("PICROOT", Directory.SDCARD_PATH
            + "DCIM/Camera/");
        photoLimitSize = sharedPreferences.getInt("PICLSIZE", 1024);
        //voice params
        usePelraraRecorder = sharedPreferences.getBoolean("ISEREC", true);
        //use camera params
        usePelraraCamera = sharedPreferences.getBoolean("ISECAM", false);
        useJson = sharedPreferences.getBoolean("ISJSON", false);
        // Replaces the built-in pelraraURL with the asset value, so the field's initial value only
        // lasts until this call.
        pelraraURL = getSetting("server.url");
        imServer = getServerIP(pelraraURL);
        return true;
    }

    /**
     * Reads a value from the settings asset server.properties (server URL, DES key and IV); "" if absent.
     */
    public static String getSetting(String name)
    {
        // The asset is opened and parsed again on every call. If opening or loading fails, the
        // error is logged and the empty Properties yields "".
        Properties settings = new Properties();
        try (InputStream in = PublicInspectApp.getInstance().getAssets().open("server.properties"))
        {
            settings.load(in);
        }
        catch (Exception e)
        {
            Logger.error("[SysConfig]", "读取server.properties失败", e);
        }
        return settings.getProperty(name, "");
    }

    public static String getXunfeiAppId()
    {
        return xunfeiAppId;
    }

    public static void setXunfeiAppId(String xunfeiAppId)
    {
        SysConfig.xunfeiAppId = xunfeiAppId;
    }

    public static String getVoiceInputType()
    {
        return voiceInputType;
    }

    public static void setVoiceInputType(String voiceInputType)
    {
        SysConfig.voiceInputType = voiceInputType;
    }

    public static boolean isUseVoiceInput()
    {
        return useVoiceInput;
    }

    public static void setUseVoiceInput(boolean useVoiceInput1)
    {
        useVoiceInput = useVoiceInput1;
    }

    public static boolean isUseVoiceControl()
    {
        return useVoiceControl;
    }

    public static void setUseVoiceControl(boolean useVoiceControl1)
    {
        useVoiceControl = useVoiceControl1;
    }

    /**
     * Upserts one Key/Value row and returns true only when a row was updated or inserted.
     */
    public static boolean save(String key, String value)
    {
        boolean result = false;
        SQLiteDatabase db = null;
        try
        {
            db = DBOpenHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("Value", value);
            // Tries an update first; zero affected rows means the key is new, so Key is added to
            // the same ContentValues and a row is inserted.
            int count = db.update("SysConfig", cv, "Key=?", new String[] { key });
            if (count == 0)
            {
                cv.put("Key", key);
                long row = db.insert("SysConfig", null, cv);
                // insert returns -1 on failure, so only a positive row id counts as saved.
                if (row > 0)
                {
                    result = true;
                }
            }
            else
            {
                result = true;
            }
        }
        catch (Exception e)
        {
            // Any exception is logged with the key and value, and the result stays false.
            Logger.error("[SysConfig]", "保存SysConfig(" + key + "," + value + ")错误.", e);
            if (db != null && db.isOpen())
            {
                db.close();
            }
        }

        return result;

    }

    public static String getTitle()
    {
        return title;
    }

    public static String getPhoneNumber()
    {
        return phoneNumber;
    }

    public static int getHistoryListCount()
    {
        return historyListCount;
    }

    public static void setTitle(String title)
    {
        SysConfig.title = title;
    }

    /**
     * While isPelraraData is true, the fixed pelraraURL is returned and any URL saved through
     * setServerURL is ignored.
     */
    public static String getServerURL()
    {
        String url = "";
        if (isPelraraData)
        {
            url = pelraraURL;
        }
        else
        {
            url = serverURL;
        }
        return url;
    }

    public static String getPelraraURL()
    {
        return pelraraURL;
    }

    public static void setServerURL(String serverURL)
    {
        SysConfig.serverURL = serverURL;
        imServer = getServerIP(serverURL);
    }

    public static String getServerIP(String serverURL)
    {
        String serverIP = "";
        try
        {
            serverIP = serverURL.split("//")[1].split("[:/]")[0];
        }
        catch (Exception e)
        {
            Logger.error("[SysConfig]", "解析服务端地址错误getServerIP()", e);
        }
        return serverIP;
    }

    public static String getMethodName()
    {
        return methodName;
    }

    public static void setMethodName(String methodName)
    {
        SysConfig.methodName = methodName;
    }

    public static String getMD5Style()
    {
        return md5Style;
    }

    public static void setMD5Style(String style)
    {
        md5Style = style;
    }

    public static String getPhotoWaterMark()
    {
        return photoWaterMark;
    }

    public static int getPhotoWidtHeigth()
    {
        return photoWidthHeight;
    }

    public static String getPicRoot()
    {
        return picRoot;
    }

    public static int getPhotoLimitSize()
    {
        return 200;
    }

    public static int getMediaRetryCount()
    {
        return mediaRetryCount;
    }

    public static boolean isUsePelraraCamera()
    {
        return usePelraraCamera;
    }

    public static boolean isUsePelraraRecorder()
    {
        return usePelraraRecorder;
    }

    public static boolean isUseMultiImageSelector()
    {
        return useMultiImageSelector;
    }

    public static void initProduct()
    {
        title = "市民通";

        Directory.initDirectory("publicinspect");
    }

    public static String getNowcitycode()
    {
        return nowCityCode;
    }

    public static void setNowcitycode(String nowcitycode)
    {
        SysConfig.nowCityCode = nowcitycode;
    }

    public static String getNowSeniorCityCode()
    {
        // A null stored through the setter is reported as "".
        return nowSeniorCityCode == null ? "" : nowSeniorCityCode;
    }

    public static void setNowSeniorCityCode(String nowSeniorCityCode)
    {
        SysConfig.nowSeniorCityCode = nowSeniorCityCode;
    }

    public static String getNowcityName()
    {
        return nowCityName;
    }

    public static void setNowcityName(String nowcityName)
    {
        SysConfig.nowCityName = nowcityName;
    }

    public static String getNowLocateCitycode()
    {
        return nowLocateCityCode;
    }

    public static void setNowLocateCitycode(String nowLocateCitycode)
    {
        nowLocateCityCode = nowLocateCitycode;
    }

    public static String getNowLocateCityName()
    {
        return nowLocateCityName;
    }

    public static void setNowLocateCityName(String nowLocateCityName)
    {
        SysConfig.nowLocateCityName = nowLocateCityName;
    }

    public static int getMediaBlockSize()
    {
        return mediaBlockSize;
    }

    public static void setMediaBlockSize(int mediaBlockSize)
    {
        SysConfig.mediaBlockSize = mediaBlockSize;
    }

    /**
     * Lazily caches each version from SP_PELRARA_OTHER_CONFIG. The city list version is forced to ""
     * when its cache file is missing, so the list is fetched again. Unknown keys give "".
     */
    public static String getVerByKey(String key)
    {
        SharedPreferences pref = PublicInspectApp.getInstance().getSharedPreferences("SP_PELRARA_OTHER_CONFIG",
            Context.MODE_PRIVATE);

        String value = "";
        if (key.equals(CUR_CITYLIST_VER))
        {
            if (cityListVer == null)
            {
                cityListVer = pref.getString(CUR_CITYLIST_VER, "");

                // The file check runs only on the first load; afterwards the cached value is
                // returned even if the cache file disappears.
                File defaultCacheFile = new File(Directory.CACHE_CITYLIST + LoginDao.CITY_LIST_CACHE_NAME);
                if (!defaultCacheFile.exists())
                {
                    cityListVer = "";
                }
            }
            return cityListVer;
        }
        else if (key.equals(CUR_SYSCFG_VER))
        {
            if (sysCfgVer == null)
            {
                sysCfgVer = pref.getString(CUR_SYSCFG_VER, "");
            }
            return sysCfgVer;
        }

        return value;
    }

    public static void setVer(String key, String value)
    {
        PublicInspectApp app = PublicInspectApp.getInstance();
        SharedPreferences sharedPreferences = app.getSharedPreferences("SP_PELRARA_OTHER_CONFIG",
            Activity.MODE_PRIVATE);
        Editor ed = sharedPreferences.edit();
        ed.putString(key, value);
        // commit writes synchronously. The cache is then updated, so the next getVerByKey returns
        // the new value without reading preferences. Other keys are only written to preferences,
        // and getVerByKey still returns "" for them.
        ed.commit();
        if (key.equals(CUR_CITYLIST_VER))
        {
            cityListVer = value;
        }
        else if (key.equals(CUR_SYSCFG_VER))
        {
            sysCfgVer = value;
        }
    }

    public static boolean isDBdata()
    {
        return dbData;
    }

    public static boolean isUseJson()
    {
        return useJson;
    }

    public static GeoPoint getMapCenter()
    {
        String latitude = SharedPrefTool.getValue("SP_LOCATE_CITY",
            "LOCATE_CITY_LATITUDE", "-1");
        String longitude = SharedPrefTool.getValue("SP_LOCATE_CITY",
            "LOCATE_CITY_LONGITUDE", "-1");
        // Both string defaults are "-1", so with nothing stored the point is built from -1 for
        // each coordinate.
        GeoPoint gp = new GeoPoint(TypeConvert.parseInt(latitude, -1),
            TypeConvert.parseInt(longitude, -1));
        return gp;
    }

    /**
     * Keys are matched ignoring case and unknown keys are skipped. Each recognised value updates
     * its static field and is put into SP_PELRARA_SYSCONFIG under the key exactly as received.
     */
    public static void iniServerSysconfig(Map<String, String> result)
    {
        Set<String> keys = result.keySet();
        PublicInspectApp app = PublicInspectApp.getInstance();
        SharedPreferences sharedPreferences = app.getSharedPreferences(SPKeys.SP_PELRARA_SYSCONFIG,
            Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        for (String key : keys)
        {
            String value = result.get(key);

            if (key.equalsIgnoreCase("MEDIARETRY"))
            {
                mediaRetryCount = TypeConvert.parseInt(value, 3);
                editor.putInt(key, mediaRetryCount);
            }
            else if (key.equalsIgnoreCase("BLOCKSIZE"))
            {
                mediaBlockSize = TypeConvert.parseInt(value, 100);
                editor.putInt(key, mediaBlockSize);
            }
            else if (key.equalsIgnoreCase("ISBLOCK"))
            {
                // Only the exact string "1" turns a flag on and any other value turns it off;
                // ISEREC and ISECAM follow the same rule.
                blockEnabled = value.equals("1");
                editor.putBoolean(key, blockEnabled);
            }
            else if (key.equalsIgnoreCase("PICMARK"))
            {
                // A null or empty value keeps the current watermark, which is still written back.
                if (value != null && !"".equals(value))
                {
                    photoWaterMark = value;
                }
                editor.putString(key, photoWaterMark);
            }
            else if (key.equalsIgnoreCase("SERVERBAK"))
            {
                serverBak = value;
                editor.putString(key, serverBak);
            }
            else if (key.equalsIgnoreCase("PICWH"))
            {
                photoWidthHeight = TypeConvert.parseInt(value, 640);
                // Clamped to 150..1024, so "2000" becomes 1024, "100" becomes 150, and text that
                // does not parse falls back to 640.
                photoWidthHeight = photoWidthHeight > 1024 ? 1024 : photoWidthHeight;
                photoWidthHeight = photoWidthHeight < 150 ? 150 : photoWidthHeight;
                editor.putInt(key, photoWidthHeight);
            }
            else if (key.equalsIgnoreCase("PICROOT"))
            {
                if (value != null && !"".equals(value))
                {
                    // Normalised to a path relative to the SD card root: "/photos" becomes
                    // "photos/" and then Directory.SDCARD_PATH + "photos/".
                    picRoot = value.endsWith(File.separator) ? value : (value + File.separator);
                    picRoot = picRoot.startsWith(File.separator) ? picRoot.substring(1) : picRoot;
                    picRoot = Directory.SDCARD_PATH + picRoot;
                }
                // This runs even when the value was empty, so the current root is created if it is
                // missing.
                if (!new File(picRoot).exists())
                {
                    new File(picRoot).mkdirs();
                }
                editor.putString(key, picRoot);
            }
            else if (key.equalsIgnoreCase("PICLSIZE"))
            {
                photoLimitSize = TypeConvert.parseInt(value, 1024);
                // Clamped to 200..2048, so "5000" becomes 2048 and "50" becomes 200; text that
                // does not parse falls back to 1024.
                photoLimitSize = photoLimitSize > 2048 ? 2048 : photoLimitSize;
                photoLimitSize = photoLimitSize < 200 ? 200 : photoLimitSize;
                editor.putInt(key, photoLimitSize);
            }
            //直接使用Egova录音服务
            else if (key.equalsIgnoreCase("ISEREC"))
            {
                usePelraraRecorder = value.equals("1");
                editor.putBoolean(key, usePelraraRecorder);
            }
            else if (key.equalsIgnoreCase("ISECAM"))
            {
                usePelraraCamera = value.equals("1");
                editor.putBoolean(key, usePelraraCamera);
            }
            else if (key.equalsIgnoreCase("ISJSON"))
            {
                useJson = false;
                editor.putBoolean(key, useJson);
            }

        }
        // A single commit writes every value collected in the loop at once.
        editor.commit();
    }

    public static boolean isForOther()
    {
        return true;
    }

    public static boolean isReportMonitorStatData()
    {
        return false;
    }

    public static long getReportMonitorStatInterval()
    {
        // Thirty minutes in milliseconds, 1,800,000.
        return 30 * 60 * 1000;
    }

    public static int getIMServerPort()
    {
        return imServerPort;
    }

    public static String getIMServer()
    {
        return imServer;
    }

    /**
     * 是否清理WebView缓存
     **/
    public static boolean isClearWebViewCache()
    {
        // The flag is stored as text; "true" in any letter case counts, and "false" applies when
        // nothing is stored.
        return SharedPrefTool.getValue("SP_APK", "PUBLIC_WEBVIEW_ISCLEARCACHE", "false")
            .equalsIgnoreCase("true");
    }

    public static void setIsClearWebViewCache(boolean cached)
    {
        SharedPrefTool.setValue("SP_APK", "PUBLIC_WEBVIEW_ISCLEARCACHE",
            String.valueOf(cached));
    }

}
