/*
 * Storage paths, each held by a constant as a mutable string that toString returns, so a constant
 * can be joined to text directly. Derived constants are built from earlier ones while the enum
 * initializes. initDirectory replaces the product name and rebuilds part of the tree.
 * getApkLocalPath adds the current city code and the APK name to the update directory.
 */
package cn.com.pelrara.publicinspect.util.constance;

import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

/**
 * 目录路径
 */
public enum Directory {

    PRODUCT_NAME("publicinspect"),// 产品名

    SDCARD_PATH("/sdcard/"),

    /**
     * Concatenation uses toString, giving "/sdcard/publicinspect/".
     */
    ROOT_PATH(SDCARD_PATH.toString() + PRODUCT_NAME + "/"),// 根目录

    CACHE_PATH(ROOT_PATH.toString() + "cache/"),// 缓存根目录

    PART_PATH(ROOT_PATH.toString() + "Part/"),// 部件根目录


    CACHE_VIEWSIMAGE(ROOT_PATH.toString() + "cache/viewsimage/"),// 缓存页截图路径


    CACHE_CITYLIST(CACHE_PATH + "citylist/"),// 缓存的城市列表路径

    CACHE_HEADIMAGE(CACHE_PATH + "PublicHeadImg/"),// 缓存头像路径

    CACHE_DIC(CACHE_PATH + "DIC/"),// 缓存字典路径

    DIR_VIDEOCALL(ROOT_PATH + "videocall/"),// 视频通话部分缓存路径

    DIR_OFFLINE(ROOT_PATH + "offline/"),// 离线路径

    FILE_DB(ROOT_PATH + "database.db"),// 数据库文件路径

    FILE_HELP(ROOT_PATH + "help/help.htm"),// 帮助文件路径

    DIR_LOG(ROOT_PATH + "log/"),// 日志目录
    
    DIR_UPDATE(ROOT_PATH + "update/11/"),// 更新目录

    DIR_UPDATE_SQL(ROOT_PATH + "update/11/sql/"),// 更新SQL保存目录
    
    DIR_MEDIA(ROOT_PATH + "TaskMedias/"),
    
    DIR_MEDIA_ROOT(ROOT_PATH + "Medias/"),
    
    DIR_TEMP_MEDIA(DIR_MEDIA_ROOT + "TempMedias/"),
    
    DIR_ADD_MEDIA(DIR_MEDIA_ROOT + "AddMedia/"),
    
    DIR_Views(ROOT_PATH + "ViewsImage/"),

    FILE_LOG_PROPERTY(ROOT_PATH + "logging.properties"),
    
    FILE_CONFIG(ROOT_PATH + "config/"),// 配置文件夹
    
    FILE_CITY_CONFIG(FILE_CONFIG + "cities/"),// 多城市配置文件夹
    
    FILE_REPORT(CACHE_PATH + "report/"),// 上报
    
    ATTACH_PATH(ROOT_PATH.toString() + "attach/"),
    
    DIR_FILE_ROOT(ROOT_PATH + "File/"),
    DIR_ICON(ROOT_PATH + "Icon/");

    
    
    /**
     * The field is non-final so initDirectory can rewrite it. Every path joined from it copies the
     * text at that moment, so later changes do not reach those derived paths.
     */
    private String path = "";
    
    Directory(String path) {
        this.path = path;
    }

    @Override
    public final String toString() {
        return this.path;
    }

    /**
     * Only the paths assigned here are rebuilt. CACHE_DIC, CACHE_CITYLIST, DIR_MEDIA_ROOT,
     * DIR_ICON and the other paths not assigned here keep the values built from "publicinspect".
     */
    public static void initDirectory(String projectName) {
        PRODUCT_NAME.path = projectName;
        // This must come before the derived paths, because each of them reads ROOT_PATH when it is
        // assigned. For example, "demo" gives "/sdcard/demo/", and FILE_DB then becomes
        // "/sdcard/demo/database.db".
        ROOT_PATH.path = SDCARD_PATH.toString() + PRODUCT_NAME + "/";

        // 缓存根目录
        CACHE_PATH.path = ROOT_PATH.toString() + "cache/";
        // 缓存页截图路径
        CACHE_VIEWSIMAGE.path = ROOT_PATH.toString() + "cache/viewsimage/";
        // 数据库文件路径
        FILE_DB.path = ROOT_PATH + "database.db";
        // 帮助文件路径
        FILE_HELP.path = ROOT_PATH + "help/help.htm";
        // 日志目录
        DIR_LOG.path = ROOT_PATH + "log/";
        // 更新目录
        DIR_UPDATE.path = ROOT_PATH + "update/11/";   
        // 更新SQL保存目录
        DIR_UPDATE_SQL.path = ROOT_PATH + "update/11/sql/";
        
        DIR_MEDIA.path = ROOT_PATH + "TaskMedias/";
        
        FILE_LOG_PROPERTY.path = ROOT_PATH + "logging.properties";
    	
    	FILE_CONFIG.path = ROOT_PATH + "config/";
    	
    	DIR_VIDEOCALL.path = ROOT_PATH + "videocall/";
    	
    	DIR_Views.path = ROOT_PATH + "ViewsImage/";
    	
    	// CACHE_PATH was reassigned above, so the report path follows the new root.
    	FILE_REPORT.path = CACHE_PATH + "report/";
    	
    }
    
    /**
     * For city code X this returns "/sdcard/publicinspect/update/11/X/" followed by
     * UpdateBusiness.NAME_APK, or the same under the root set by initDirectory.
     */
    public static String getApkLocalPath() {
        return DIR_UPDATE.toString() + SysConfig.getNowcitycode() + "/" + UpdateBusiness.NAME_APK;
    }

}
