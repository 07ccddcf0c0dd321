/*
 * A serializable record of one update item as the server lists it: name, type, version, URL,
 * remark, size, install path and a force flag. It also holds the shared constants for item names,
 * types and intent extra keys. UpdateBusiness and UpdateDAO choose their paths by comparing
 * getType() and getName() with these constants, and getUpdateDesc turns the name into a display
 * label.
 */
package cn.com.pelrara.publicinspect.update;

import java.io.Serializable;

public class UpdateItemBO implements Serializable
{
    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -916420843117150736L;
    public static final String NAME_APK = "apk";
    public static final String NAME_EVENTTYPE = "eventtype";
    public static final String NAME_UPDATESQL = "commonsql";
    public static final String NAME_EXTENDSQL = "ExtendSQL";
    /**
     * Matched with case-sensitive equals in UpdateDAO, UpdateBusiness and getUpdateDesc, so the
     * server's name must match exactly.
     */
    public static final String NAME_RULE = "Law"; //注意与服务器保持一致
    public static final String NAME_MAP = "map";
    public static final String NAME_MAPPART = "mappart";
    /**
     * update() compares the data, sql and map types with literals of the same text,
     * case-sensitively; only TYPE_APK is matched ignoring case.
     */
    public static final String TYPE_APK = "apk";
    public static final String TYPE_DATA = "data";
    public static final String TYPE_SQL = "sql";
    public static final String TYPE_MAP = "map";//配图
    /**更新项路径*/
    public static final String INTENT_UPDATE_URL = "IntentUpdateUrl";
    /**更新项名称*/
    public static final String INTENT_UPDATE_NAME = "IntentUpdateName";
    /**更新项版本号*/
    public static final String INTENT_UPDATE_VERSION = "IntentUpdateVersion";
    /**更新项类型*/
    public static final String INTENT_UPDATE_TYPE = "IntentUpdateType";
    /**更新项备注*/
    public static final String INTENT_UPDATE_REMARK = "IntentUpdateRemark";
    //更新项大小
    public static final String INTENT_UPDATE_SIZE = "IntentUpdateSize";
    //更新项已下载大小
    public static final String INTENT_UPDATE_DOWNLOAD_SIZE = "IntentDownloadSize";

    private int id;

    private String name;

    private String type;

    /**
     * Kept as text but parsed with Integer.parseInt in the map branch, and used as a file-name
     * prefix for downloads.
     */
    private String version;

    /**
     * A case-sensitive ".zip" suffix decides whether a download is extracted, and its last path
     * segment names the saved file.
     */
    private String url;

    private String remark;

    private int size;

	private String installPath;

    private int isForce;

    public int getID()
    {
        return id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }
    
    public String getInstallPath()
    {
        return installPath;
    }

    public void setInstallPath(String installPath)
    {
        this.installPath = installPath;
    }

    /**显示的更新内容*/
    public String getUpdateDesc()
    {
    	// Calling equals on the constants makes a null name fall through to the last label; map
    	// and mappart share one label.
    	String desc = "";
    	if(NAME_EVENTTYPE.equals(name))
    		desc = "大小类";
    	else if (NAME_APK.equals(name))
    		desc = "主程序";
    	else if (NAME_MAP.equals(name)||NAME_MAPPART.equals(name))
    		desc = "地图数据";
    	else if(NAME_RULE.equals(name))
    		desc = "法律法规";
    	else
    		desc = "其它数据";
    	return desc;
    } 
    
    /**是否强制升级*/
    public int getIsForce() { return isForce;  }
    public void setIsForce(int isForce) { this.isForce = isForce;}    
}
