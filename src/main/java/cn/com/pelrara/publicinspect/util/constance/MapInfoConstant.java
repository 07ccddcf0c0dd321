package cn.com.pelrara.publicinspect.util.constance;

/**
 * These are Intent extra keys; sender and receiver must use the same constant so the key strings
 * match.
 */
public class MapInfoConstant {
    /**
     * 经度，只有一个点位，且未经纠偏。
     */
    public static final String KEY_LONGITUDE = "longitude";

    /**
     * 纬度，只有一个点位，且未经纠偏。
     */
    public static final String KEY_LATITUDE = "latitude";

    /**
     * 路线查询起点经度。
     * <p/>
     * 使用示例：Intent intent = new Intent();
     * <p/>
     * intent.setClass(….);
     * <p/>
     * intent.putExtra(MapInfoConstant.KEY_START_LONGITUDE,121.214);
     * <p/>
     * intent.putExtra(MapInfoConstant.KEY_START_LATITUDE,31.123);
     * <p/>
     * intent.putExtra(MapInfoConstant.KEY_END_LONGITUDE,121.323);
     * <p/>
     * intent.putExtra(MapInfoConstant.KEY_END_LATITUDE,31.245);
     * <p/>
     * intent.putExtra(MapInfoConstant.KEY_POI,"term.西安#seg.11|term.北京#seg.22");
     * <p/>
     * startActivity(intent);
     * <p/>
     * activity 中获取：Intent intent = getIntent();
     * <p/>
     * double longitude = intent.getDoubleExtra(MapInfoConstant.KEY_START_LONGITUDE, 0.0);
     * <p/>
     * double latitude = intent.getDoubleExtra(MapInfoConstant.KEY_START_LATITUDE, 0.0);
     */
    public static final String KEY_START_LONGITUDE = "startLon";

    /**
     * 路线查询起点纬度。
     */
    public static final String KEY_START_LATITUDE = "startLat";

    /**
     * 路线查询终点经度。
     */
    public static final String KEY_END_LONGITUDE = "endLon";

    /**
     * 路线查询终点纬度。
     */
    public static final String KEY_END_LATITUDE = "endLat";

    /**
     * 途经点
     */
    public static final String KEY_POI = "poi";
    /**
     * 搜索类型
     */
    public static final String KEY_SEARCH_TYPE = "searchType";

    /**
     * 起点地址描述
     */
    public static final String KEY_START_ADDDESC = "startAddDesc";

    /**
     * 终点地址描述
     */
    public static final String KEY_END_ADDDESC = "endAddDesc";
}
