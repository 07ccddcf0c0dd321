/*
 * Holds app-wide constants: broadcast action strings, keys for Intents and Bundles, action names
 * for plugin activities, and small integer codes for map button states, GPS results, message
 * types, map actions and image sizes. It extends BaseConstConfig, so those inherited constants can
 * be reached through this class name as well. Integer codes are distinct only within their own
 * group and repeat across groups, e.g. GPS_LOCATE_FAIL and MAP_ACTION_TYPE_BUDDLE_PATH are both 2,
 * so a code means something only next to its group.
 */
package cn.com.pelrara.publicinspect.util.config;

import cn.com.im.basetlibrary.constance.BaseConstConfig;

/**
 * 应用程序内使用的常量
 *
 */
public class ConstConfig extends BaseConstConfig
{
    /**
     * Same string as the platform's connectivity-change broadcast action, so a receiver registered
     * with it hears network changes.
     */
    public static final String CONNECT_BROADCAST = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * 每次下载的数量
     */
    public final static int NUM_OF_EACH_DOWNLOAD = 10;

    /**
     * Integer flags for yes and no, 1 and 0.
     */
    public static final int YES = 1;
    public static final int NO = 0;
    public static final int SEARCH_TYPE_GENELRAL = 2;
    /**
     * 刷新评论广播
     */
    public static final String BROADCAST_REFRESH_VOLACT_COMMENT = "cn.com.pelrara.publicinspect.BROADCAST_REFRESH_VOLACT_COMMENT";
    /**
     * 收到系统消息广播
     */
    public static final String BROADCAST_RECEIVE_PELRARA_MSG = "cn.com.pelrara.publicinspect.RECEIVE_PELRARA_MSG";
    /**
     * 刷新系统消息广播
     */
    public static final String BROADCAST_REFRESH_PELRARA_MSG = "cn.com.pelrara.publicinspect.REFRESH_PELRARA_MSG";
    /**
     * 发送系统消息广播
     */
    public static final String BROADCAST_SEND_PELRARA_MSG = "cn.com.pelrara.publicinspect.SEND_PELRARA_MSG";
    /**
     * 网络变化广播
     */
    public static final String BROADCAST_NET_CHANGE = "cn.com.pelrara.publicinspect.NET_CHANGE";
    public static final String FUNCCONFIG_MAP_RADAR = "mapradar";

    /**
     * Keys for Bundle and Intent extras; a value can only be read back with the same key it was
     * stored under.
     */
    public static final String BUNDLE_KEY_TOPICBO = "TOPIC_BO";
    public static final String BUNDLE_KEY_PLUGINMSG = "PLUGIN_MSG";
    public static final String BUNDLE_KEY_EGOVAMSG = "PELRARA_MSG";
    public static final String BUNDLE_KEY_REQUEST_CODE = "Request_Code";
    public static final String IS_PROCESS_PIC = "IS_PROCESS_PIC";

    /**
     * 联系人姓名
     */
    public static final String KEY_NAME = "Name";
    /**
     * 联系人ID
     */
    public static final String KEY_ID = "ID";

    public static final String KEY_TYPE = "Type";

    /**
     * 联系人总列表
     */
    public static final String KEY_IM_ORIGINAL_LIST = "OriginalList";

    /**
     * 联系人可选列表
     */
    public static final String KEY_CHOOSE_CONTACT_ORIGINAL_LIST = "ChooseContactOriginalList";

    /**
     * 联系人已选列表
     */
    public static final String KEY_CHOOSE_CONTACT_ORIGINAL_SELECT_LIST = "ChooseContactOriginalSelectList";

    /**
     * 联系人是否处于仅选择状态
     */
    public static final String KEY_CONTACT_IS_ONLY_CHOOSE_MODE = "ContactIsOnlyChooseMode";

    /**
     * 联系人选择结果
     */
    public static final String KEY_CONTACT_CHOOSE_RESULT_PERSON_LIST = "ContactChooseResultPersonList";

    /**
     * 多媒体话题关联ID
     */
    public static final String KEY_TOPIC_RELATE_ID = "TopicRelateID";

    /**
     * 多媒体话题类型
     */
    public static final String KEY_TOPIC_TYPE = "TopicType";

    /**
     * 地图按钮状态
     */
    public static final int BTN_STATE_SHOW_MAP = 0;
    public static final int BTN_STATE_SHOW_LIST = 1;
    public static final int BTN_STATE_DISABLE_MAP = 2;
    public static final int BTN_STATE_DISABLE_LIST = 3;
    public static final int BTN_STATE_ZOOMIN = 4;
    public static final int BTN_STATE_SEARCH = 5;
    public static final int BTN_STATE_INVISIBLE = 6;
    public static final int BTN_STATE_GONE = 7;
    public static final int BTN_STATE_RADAR = 8;

    /**
     * GPS 当前已定位成功
     */
    public static final int GPS_LOCATE_SUCCESS = 0;

    /**
     * GPS 定位时网络失败
     */
    public static final int GPS_LOCATE_NET_FAIL = 1;

    /**
     * GPS 当前已定位失败
     */
    public static final int GPS_LOCATE_FAIL = 2;

    /**
     * 用户看到的消息包的类型
     */
    public static final int MSG_TYPE_TIP = 2;// 提示信息

    /**
     * 用户看到的消息包的类型
     */
    public static final int MSG_TYPE_MAINAPP = 4;// 系统发送消息

    /**
     * 用户看到的消息包的类型
     */
    public static final int MSG_TYPE_MULTITALK = 5;// 群聊消息

    /**
     * 上下线用户包的类型
     */
    public static final int MSG_TYPE_ONOFFLINE = 6;// 上下线

    public static final String INTENT_TAB = "tab";
    public static final String INTENT_FUNCTION = "function";

    public static final String MAP_BUBBLES = "bubbles";
    public static final String MAP_BUBBLES_POSITON = "mapBubblesPositon";
    public static final String MAP_BUBBLE_NAME = "name";
    /**
     * MAP_BUBBLE_X and KEY_MAP_COORDX share the value "coordX" (likewise the Y pair), so a bundle
     * filled through both sets keeps only the last value written.
     */
    public static final String MAP_BUBBLE_X = "coordX";//泡泡的经度
    public static final String MAP_BUBBLE_Y = "coordY";//泡泡的纬度
    public static final String MAP_BUBBLE_INDEX = "index";
    public static final String MAP_BUBBLE_ROUTE_ID = "mapRouteID";
    public static final String MAP_TYPE = "mapType";
    public static final String MAP_ICON_ID = "mapIconID";
    public static final String MAP_TIP_VIEW_METHOD = "getTipView";


    /**
     * 地图 百度/谷歌 的 Intent Key
     */
    public static final String KEY_MAP_POINTID = "pointID";
    public static final String KEY_MAP_PARTNAME = "partName";
    public static final String KEY_MAP_PARTTYPE = "partType";
    public static final String KEY_MAP_PARTCODE = "partCode";
    public static final String KEY_MAP_COORDX = "coordX";
    public static final String KEY_MAP_COORDY = "coordY";
    public static final String KEY_MAP_COORDZ = "coordZ";//Z坐标
    public static final String KEY_MAP_LEVEL = "level";
    public static final String KEY_MAP_ADDRESS = "address";
    public static final String KEY_MAP_VIEWIMAGENAME = "viewImageName";//看图名称
    /**
     * Comma-separated lists; position i in the X, Y and Z lists together gives one point, e.g. X
     * "114.1,114.2" with Y "30.5,30.6" describes two points.
     */
    public static final String KEY_MAP_VIEWIMAGEX = "viewImageX";//看图X，经度，逗号隔开
    public static final String KEY_MAP_VIEWIMAGEY = "viewImageY";//看图Y，纬度，逗号隔开
    public static final String KEY_MAP_VIEWIMAGEZ = "viewImageZ";//看图高程，逗号隔开
    public static final String KEY_MAP_IS_CREATE_SHOT_IMAGE = "isCreateMapShotImage";//是否创建地图截屏图片
    public static final String KEY_MAP_SHOT_IMAGE_PATH = "MapShotImage";//截屏图片路径
    public static final String KEY_ROUTE_PLAN_DATA = "KeyRoutePlanData";
    public static final String KEY_TRACK_PLAY_DATA = "KeyTrackPlayData";//轨迹数据

    /**
     * Map action types 0 to 2 select among bubble browsing, track playback and bubble path.
     */
    public static final int MAP_ACTION_TYPE_BUDDLE_BROWSE = 0;
    public static final int MAP_ACTION_TYPE_TRACK_PLAY = 1;
    public static final int MAP_ACTION_TYPE_BUDDLE_PATH = 2;

    // 消息接收者分隔符
    public static final String IM_RECEIVER_SEPERATOR = ",";
    public static final String KEY_FORWARD_MSG_PACKET = "msgForwardPacket";

    // 地图显示选择图片大小类型
    public static final int IMAGE_SIZE_BIG = 0;
    public static final int IMAGE_SIZE_SMALL = 1;
    public static final int IMAGE_SIZE_MID = 2;

    /**
     * 调用eGovaMap系统Action
     */
    public static final String ACTION_NAME_EGOVAMAP = "cn.com.pelrara.pluginmap.ACTION_pelraRaMapActivity";

    public static final String ACTION_NAME_BAIDUMAP = "cn.com.pelrara.pluginmap.ACTION_baiduMapActivity";

    /**
     * 调用plugin-contact联系人模块Action
     */
    public static final String ACTION_NAME_CONTACT_DETAIL = "cn.com.pelrara.pluginrenyuan.ACTION_RenyuanDetailActivity";

    /**
     * 调用plugin-law法律法规模块Action
     */
    public static final String ACTION_NAME_LAW = "cn.com.pelrara.pluginlaw.ACTION_PLUGIN_LAW_HOME";
}
