package cn.com.pelrara.publicinspect.home;

import android.annotation.SuppressLint;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The lint suppression covers the Integer-keyed HashMap below.
 */
@SuppressLint("UseSparseArrays")
public class XGridViewBO implements Serializable {

    /**
     * Keep this value fixed so that serialized instances stay readable.
     */
    private static final long serialVersionUID = -8858529804546368051L;
    /**
     * 去投诉(户外上报)
     */
    public static final int TYPE_REPORT = 1;
    /**
     * 去建议(留言)
     */
    public static final int TYPE_SUGGEST = 2;
    /**
     * 去咨询(城管事件)
     */
    public static final int TYPE_ADVICE = 3;
    /**
     * 服务专线
     */
    public static final int TYPE_SERVICE = 4;
    /**
     * 志愿者专区
     */
    public static final int TYPE_VOLUNTEER = 5;
    /**
     * 三八维权
     */
    public static final int TYPE_WOMENVOL = 6;
    /**
     * 签到
     */
    public static final int TYPE_SIGN = 7;
    /**
     * 更多发现
     */
    public static final int TYPE_MORE = 8;
    /**
     * 便民服务
     */
    public static final int TYPE_CONVENIENCE = 9;
    /**
     * 问题地图
     */
    public static final int TYPE_MAP = 10;
    /**
     * 本地法规
     */
    public static final int TYPE_LAW = 11;
    /**
     * 最新资讯
     */
    public static final int TYPE_NEWS = 12;
    /**
     * Type ids are not in numeric order, and 17 to 21 were added after 16. Each id must stay
     * unique because XGridItemClickListener switches on them.
     */
    public static final int TYPE_NEWS2 = 17;
    public static final int TYPE_NEWS3 = 20;
    /**
     * 荣誉榜
     */
    public static final int TYPE_RANK = 13;
    /**
     * 实时雷达
     */
    public static final int TYPE_RADAR = 14;
    /**
     * 实时天气
     */
    public static final int TYPE_WEATHER = 15;
    /**
     * 问卷调查
     */
    public static final int TYPE_SURVEY = 16;
    public static final int TYPE_TEST = 19;
    public static final int TYPE_MYCASE = 18;
    /**
     * 市民义务处置
     */
    public static final int TYPE_SELF_DEAL = 21;

    /**
     * A static map shared by every instance and returned directly to callers, so any change a
     * caller makes is seen everywhere.
     */
    private static HashMap<Integer, Integer> drawables = new HashMap<Integer, Integer>();

    /**
     * 图标
     */
    private int itemDrawable;
    /**
     * 名称
     */
    private String itemName;
    /**
     * 条目类型
     */
    private int itemTypeId;
    /**
     * 设置显示标识 index。
     */
    private int index = -1;
    /**
     * 设置显示消息数量
     */
    private int num = 0;

    public int getItemDrawable() {
        return itemDrawable;
    }

    public void setItemDrawable(int itemDrawable) {
        this.itemDrawable = itemDrawable;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Record 's index for display.
     *
     * @param index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Return the index for the view display.
     *
     * @return point 's index
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * Record the message count for display.
     *
     * @param num
     */
    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Return the message count for display.
     *
     * @return message count
     */
    public int getNum() {
        return this.num;
    }

    public int getItemTypeID() {
        return itemTypeId;
    }

    public void setItemTypeID(int typeID) {
        this.itemTypeId = typeID;
    }

    public static HashMap<Integer, Integer> getItemDrawables() {
        if (drawables.size() == 0) {
            // 预置图标：1上报 2投诉 3咨询 4便民服务 5市民参与 6雷达 7积分排行 8天气服务
            int[] icons = { R.drawable.home_btn_shangbao, R.drawable.home_btn_tousu, R.drawable.home_btn_zixun, R.drawable.icon_bianminfuwu,
                    R.drawable.v2_more_canyu, R.drawable.home_btn_leida, R.drawable.home_btn_jifen, R.drawable.home_btn_tianqi };
            for (int i = 0; i < icons.length; i++) {
                drawables.put(i + 1, icons[i]);
            }
        }
        return drawables;
    }

}
