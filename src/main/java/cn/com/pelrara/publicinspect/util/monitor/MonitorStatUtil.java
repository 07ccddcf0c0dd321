/*
 * Records how each user uses the app, in one MonitorStatInfo row per user per day, and uploads
 * those rows to the server. Rows are found by today's formatted createTime plus humanID;
 * updateActiveNum, appendActiveTime and appendStatValue insert today's row first when
 * isInitStatItem finds none, then read and write a single column. Foreground spans pass through
 * session storage: saveActiveBeginTime stores a start time, and saveActiveEndTime or
 * saveActiveExitTime turns it into an activePeriod entry plus added seconds. reportMonitorStatData
 * merges every stored day into one request and deletes the rows after a successful upload. Most
 * methods stop at once, returning false where they return a value, when SysConfig turns reporting
 * off.
 */
package cn.com.pelrara.publicinspect.util.monitor;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;

import cn.com.pelrara.publicinspect.util.DateUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.util.dbaccess.DBSessionHelper;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.util.netaccess.RequestParam;
import cn.com.pelrara.publicinspect.util.netaccess.WebServiceClient;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 对移动端使用各项特性的数据进行统计。
 */
public class MonitorStatUtil {
    public static final String TAG = "MonitorStatUtil";// 日志标签

    public static final String TABLE_NAME = "MonitorStatInfo";// 数据库表名称
    public static final String SPLIT_CHAR = ",";// 一次活跃时间内，各项多次使用的值分隔符（如上报案件号：7001,7002）
    public static final String ITEM_SPLIT_CHAR = "#";// 多个用户各项统计值分隔符
    public static final String INER_SPLIT_CHAR = "/";// 轨迹分段时间的内部分隔符（如2015-01-01/2015-01-01）

    // 巡检员统计的各项指标值
    public static final String[] COLS = {"humanID", "humanName", "createTime", "activeTime", "activePeriod",
            "reportNum", "complainNum", "consultNum", "radarNum", "sortNum", "myCaseNum", "myselfNum", "scannerNum",
            "codeNum", "configNum", "shareNum", "extend", "reportCase", "transitCase", "checkCase", "pluginClick"};

	// 用户应用开始激活时间的key
    public static final String APP_ACTIVE_BEGIN_TIME = "appActiveBeginTime";
    public static final String IS_APP_RUNNING_FOREGROUND = "isAppRunningForeground";// 应用是否运行在前台的key
    public static final String LAST_REPORT_MONITOR_STAT_TIME = "lastReportMonitorStatTime";// 最后一次上报监控统计数据的时间

    /**
     * 描述：检查是否初始化活跃事件对应的数据库表数据。
     *
     * @return
     */
    public static boolean isInitStatItem() {
        if (!SysConfig.isReportMonitorStatData()) {
            return false;
        }

        try {
            // COUNT is an alias, so the result map can be read by that key; a missing value is
            // treated as 0.
            List<Map<String, String>> dataList = DBHelper.query("select count(*) as COUNT from " + TABLE_NAME +
                    " where createTime = '" + DateUtil.format(new Date(), DateUtil.FORMAT_YMD) + "' " +
                    " and humanID = " + UserConfig.getUserID());
            int count = 0;
            if (dataList != null && dataList.size() > 0) {
                Map<String, String> rowMap = dataList.get(0);
                if (rowMap != null) {
                    count = TypeConvert.parseInt(rowMap.get("COUNT"), 0);
                }
            }
            // 记录行数大于0，表示已经初始化过相关数据。
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "isInitStatItem查询异常。");
        }

        // A failed query also yields false, so callers then insert a new row.
        return false;
    }

    /**
     * 描述：对移动端使用各项特性的数据进行初始化
     *
     * @return
     */
    public static boolean initStatItem() {
        if (!SysConfig.isReportMonitorStatData()) {
            return false;
        }

        try {
            // Must use the same date format as the other queries, because rows are matched by
            // exact string equality on createTime.
            String today = DateUtil.format(new Date(), DateUtil.FORMAT_YMD);
            long time = new Date().getTime();// 使用long类型的时间作为id值
            // Only id, humanID, humanName and createTime are filled; the counter and list columns
            // are left for the update methods.
            ContentValues rowData = new ContentValues();
            rowData.put("id", time);
            rowData.put("humanID", UserConfig.getUserID());
            rowData.put("humanName", UserConfig.getUserName());
            rowData.put("createTime", today);
            DBHelper.insert(TABLE_NAME, rowData);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "initStatItem插入统计记录异常。");
        }

        return false;
    }

    /**
     * 描述：获取某个统计字段的值
     *
     * @param columnName
     * @return
     */
    public static String getStatValue(String columnName) {
        try {
            String today = DateUtil.format(new Date(), DateUtil.FORMAT_YMD);
            // The column is requested and read back under its upper-cased name, e.g. reportNum as
            // REPORTNUM. The method returns null when today's row is absent or the query fails.
            List<Map<String, String>> dataList = DBHelper.query(TABLE_NAME, new String[]{columnName.toUpperCase()},
                    "createTime = ? and humanID = ?", new String[]{today, UserConfig.getUserID()});
            if (dataList != null && dataList.size() > 0) {
                Map<String, String> rowMap = dataList.get(0);
                return rowMap.get(columnName.toUpperCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "getStatValue获取统计值异常。");
        }

        return null;
    }

    /**
     * 描述：设置某个统计字段的值
     *
     * @param columnName
     * @param value
     * @return 始终返回false
     */
    public static boolean setStatValue(String columnName, String value) {
        try {
            ContentValues rowData = new ContentValues();
            // Updates only today's row for the current user; if that row does not exist, nothing
            // changes.
            rowData.put(columnName, value);

            String today = DateUtil.format(new Date(), DateUtil.FORMAT_YMD);
            DBHelper.update(TABLE_NAME, rowData, "createTime = ? and humanID = ?",
                    new String[]{today, UserConfig.getUserID()});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "setStatValue设置统计值异常。");
        }

        return false;
    }

    /**
     * 描述：增加对应映射关系的某个数的增加指标的自动累增值。
     *
     * @param columnName
     * @return
     */
    public static boolean updateActiveNum(String columnName) {
        if (!SysConfig.isReportMonitorStatData()) {
            return false;
        }

        boolean result = false;

        try {
            // Makes sure today's row exists before the read, so the new count has a row to go
            // into.
            if (!isInitStatItem()) {
                initStatItem();
            }

            // 默认为0加1个数。
            long activeNum = TypeConvert.parseInt(getStatValue(columnName), 0);
            // e.g. a stored "4" becomes "5", and a null or empty value becomes "1".
            activeNum += 1;
            // The result is whatever setStatValue returns.
            result = setStatValue(columnName, String.valueOf(activeNum));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "appendActiveTime添加活跃时长异常。");
        }

        return result;
    }

    /**
     * 描述：增加激活时间的累计
     *
     * @return
     */
    public static boolean appendActiveTime(long activeTime) {
        if (!SysConfig.isReportMonitorStatData()) {
            return false;
        }

        boolean result = false;

        try {
            if (!isInitStatItem()) {
                initStatItem();
            }

            // A duration of zero or less changes nothing and leaves result false.
            if (activeTime > 0) {
                // 默认为0
                long totalActiveTime = TypeConvert.parseInt(getStatValue("activeTime"), 0);
                // 秒为单位
                totalActiveTime += activeTime;
                // Adds the seconds to the stored total, e.g. 120 plus 30 stores "150".
                result = setStatValue("activeTime", String.valueOf(totalActiveTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "appendActiveTime添加活跃时长异常。");
        }

        return result;
    }

    /**
     * 描述：追加上报案件数
     *
     * @param caseNo
     * @return
     */
    public static boolean appendReportCase(String caseNo) {
        if (!SysConfig.isReportMonitorStatData()) {
            return false;
        }

        // Case numbers build up in today's reportCase column as a comma-separated list.
        return appendStatValue("reportCase", caseNo);
    }

    /**
     * 描述：追加记录应用激活的轨迹时间段
     *
     * @param beginTime
     * @param endTime
     * @return
     */
    public static boolean appendActivePeriod(String beginTime, String endTime) {
        if (!SysConfig.isReportMonitorStatData()) {
            return false;
        }

        // Each span is begin/end, and later spans follow after commas, giving b1/e1,b2/e2.
        return appendStatValue("activePeriod", beginTime + INER_SPLIT_CHAR + endTime);
    }

    /**
     * 描述：追加转派案件记录
     *
     * @param transitCaseNo
     * @return
     */
    public static boolean appendTransitCase(String transitCaseNo) {
        if (!SysConfig.isReportMonitorStatData()) {
            return false;
        }

        return appendStatValue("transitCase", transitCaseNo);
    }

    /**
     * 描述：追加核查案件记录
     *
     * @param checkCaseNo
     * @return
     */
    public static boolean appendCheckCase(String checkCaseNo) {
        if (!SysConfig.isReportMonitorStatData()) {
            return false;
        }

        return appendStatValue("checkCase", checkCaseNo);
    }

    /**
     * 描述：追加插件点击使用的历史记录
     *
     * @param pluginType
     * @param time
     * @return
     */
    public static boolean appendPluginClick(String pluginType, String time) {
        if (!SysConfig.isReportMonitorStatData()) {
            return false;
        }

        // Each click is stored as type/time in the comma list.
        return appendStatValue("pluginClick", pluginType + INER_SPLIT_CHAR + time);
    }

    /**
     * 描述：追加监控统计记录数据
     *
     * @return
     */
    private static boolean appendStatValue(String columnName, String caseNo) {
        if (!SysConfig.isReportMonitorStatData()) {
            return false;
        }

        try {
            if (!isInitStatItem()) {
                initStatItem();
            }

            // Today's row is ensured before this check, so even an empty entry that is rejected
            // leaves the row in place.
            if (caseNo == null || "".equals(caseNo)) {
                return false;
            }

            String value = getStatValue(columnName);

            // The first entry is stored alone and later ones follow after SPLIT_CHAR, e.g. "A"
            // then "B" gives "A,B".
            if (value == null || "".equals(value)) {
                value = caseNo;
            } else {
                value += SPLIT_CHAR + caseNo;
            }

            return setStatValue(columnName, value);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "appendStatValue追加统计数据值异常。");
        }

        return false;
    }

    /**
     * 描述：保存开始激活时间〈仅在移动端需要进使用〉
     */
    public static void saveActiveBeginTime() {
        if (!SysConfig.isReportMonitorStatData()) {
            return;
        }

        // A start time is stored only when the flag is not "true"; a missing flag or "false"
        // counts as not running.
        String isAppRunningForeground = DBSessionHelper.getSessionData(IS_APP_RUNNING_FOREGROUND);

        // 避免当前是处于已经激活状态下。
        if (!"true".equals(isAppRunningForeground)) {
            DBSessionHelper.saveSession(IS_APP_RUNNING_FOREGROUND, "true");

            // Stored as text in FORMAT_YMDHMS; the end methods parse it back with the same format,
            // so both need to stay the same.
            DBSessionHelper.saveSession(APP_ACTIVE_BEGIN_TIME, DateUtil.format(new Date(), DateUtil.FORMAT_YMDHMS));
        }
    }

    /**
     * 描述：记录结束的激活的激活轨迹时间段〈仅在移动端需要进使用〉
     *
     * @param context
     */
    public static void saveActiveEndTime(Context context) {
        if (!SysConfig.isReportMonitorStatData()) {
            return;
        }

        // The span is closed only when the app has left the foreground; if one of its activities
        // is still showing, nothing is recorded.
        if (!isAppRunningForeground(context)) {
            DBSessionHelper.saveSession(IS_APP_RUNNING_FOREGROUND, "false");

            String beginTime = DBSessionHelper.getSessionData(APP_ACTIVE_BEGIN_TIME);

            // Needs a stored start time and a non-null user ID; without them only the foreground
            // flag is reset.
            if (beginTime != null && !"".equals(beginTime) && UserConfig.getUserID() != null) {
                // 激活轨迹时间段
                appendActivePeriod(beginTime, DateUtil.format(new Date(), DateUtil.FORMAT_YMDHMS));

                // The duration is now minus the parsed start in milliseconds, divided by 1000,
                // e.g. 95,500 ms adds 95 seconds.
                long beginTimeMiliSec = DateUtil.parse(beginTime, DateUtil.FORMAT_YMDHMS).getTime();

                // 活动时长（秒）
                if (new Date().getTime() - beginTimeMiliSec > 0) {
                    appendActiveTime((new Date().getTime() - beginTimeMiliSec) / 1000);
                }
            }
        }
    }

    /**
     * 描述：记录结束的激活的激活轨迹时间段〈仅在移动端需要进使用〉
     *
     * @param context
     */
    public static void saveActiveExitTime(Context context) {
        if (!SysConfig.isReportMonitorStatData()) {
            return;
        }

        {
            // Unlike saveActiveEndTime, this closes the span without checking whether the app is
            // still in the foreground.
            DBSessionHelper.saveSession(IS_APP_RUNNING_FOREGROUND, "false");

            String beginTime = DBSessionHelper.getSessionData(APP_ACTIVE_BEGIN_TIME);

            if (beginTime != null && !"".equals(beginTime) && UserConfig.getUserID() != null) {
                // 激活轨迹时间段
                appendActivePeriod(beginTime, DateUtil.format(new Date(), DateUtil.FORMAT_YMDHMS));

                long beginTimeMiliSec = DateUtil.parse(beginTime, DateUtil.FORMAT_YMDHMS).getTime();

                // 活动时长（秒）
                if (new Date().getTime() - beginTimeMiliSec > 0) {
                    appendActiveTime((new Date().getTime() - beginTimeMiliSec) / 1000);
                }
            }
        }
    }

    /**
     * 描述：判断程序是否在前台运行
     *
     * @param context
     * @return true表示位于前台；false表示位于后台。
     */
    public static boolean isAppRunningForeground(Context context) {
        // Looks for a process whose name equals the package name and whose importance is
        // IMPORTANCE_FOREGROUND; this app's processes running under another name do not count.
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // When the system returns no process list, the app counts as in the background.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 描述：清空当前用户的监控统计数据。
     *
     * @return
     */
    public static boolean clearMonitorStatData() {
        try {
            // Deletes the current user's rows for every day, not just today's.
            DBHelper.delete(TABLE_NAME, "humanID = " + UserConfig.getUserID());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "清空所有的监控统计数据异常");
        }

        return false;
    }

    /**
     * 描述：查询监控统计数据
     *
     * @return
     */
    public static List<Map<String, String>> queryMonitorStatData() {
        List<Map<String, String>> items = null;

        try {
            // Returns all of the current user's rows, one per stored day, with the COLS columns;
            // returns null when the query fails.
            items = DBHelper.query(TABLE_NAME, COLS, "humanID = ?", new String[]{UserConfig.getUserID()});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "查询登录人员的监控统计数据异常");
        }

        return items;
    }

    /**
     * 描述：检测null转为""
     *
     * @param value
     * @return
     */
    public static String stringValue(String value) {
        if (value == null) {
            return "";
        }

        return value;
    }


    /**
     * 描述：是否可以进行上报监控统计数据
     *
     * @return true，可以；false，不可以。
     */
    public static boolean isReportMonitorStatDataTime() {
        // 上报时间间隔，单位为毫秒。
        long reportMonitorStatInterval = SysConfig.getReportMonitorStatInterval();
        // true when now minus the last recorded upload time is greater than the interval, e.g. an
        // interval of 3,600,000 ms and a last upload two hours ago; exactly equal gives false.
        String lastReportMonitorStatTime = DBSessionHelper.getSessionData(LAST_REPORT_MONITOR_STAT_TIME);

        // 如果没记录过最后一次上传统计数据的时间，则可上传。
        if (lastReportMonitorStatTime == null || "".equals(lastReportMonitorStatTime)) {
            return true;
        } else if (new Date().getTime() - DateUtil.parse(lastReportMonitorStatTime, DateUtil.FORMAT_YMDHMS).getTime() >
                reportMonitorStatInterval) {// 如果距离上次上传监控统计数据时间相隔大于reportMonitorStatInterval，则可上传数据。
            return true;
        }

        return false;
    }

    /**
     * 描述：上报监控数据。
     *
     * @return
     */
    public static boolean reportMonitorStatData() {
        if (!SysConfig.isReportMonitorStatData()) {
            return false;
        }

        Map<String, String> saveRowData = null;

        try {
            List<Map<String, String>> items = queryMonitorStatData();
            if (items != null && items.size() > 0) {
                // The first row's map is changed in place and serves as the merged result.
                saveRowData = items.get(0); // 取第一行，准备保存数据

                // 存在多天的未上报的统计数据,写入在一起即可
                for (int i = 0; i < items.size(); i++) {
                    if (i > 0) {
                        Map<String, String> rowData = items.get(i);
                        // Only the first row's keys are merged, and each value becomes
                        // first#second#..., with null written as empty; e.g. reportNum values 3
                        // and 5 give "3#5", and 3 then null gives "3#".
                        for (Object columnName : saveRowData.keySet()) {
                            // 每个统计项的数据保存到同一个字段上用分隔符隔开。
                            saveRowData.put((String) columnName, stringValue(saveRowData.get(columnName))
                                    + ITEM_SPLIT_CHAR + stringValue(rowData.get(columnName)));
                        }
                    }
                }

                // Each merged column is sent as a request parameter under its column name, for the
                // server function reportMonitorStatData.
                RequestParam req = new RequestParam();
                req.functionName = "reportMonitorStatData";

                for (Object key : saveRowData.keySet()) {
                    req
                            .paramMap
                            .put((String) key,
                                    stringValue(saveRowData.get(key)));
                }

                // Error code 0 counts as success; any other code keeps the rows for the next
                // attempt and the method returns false.
                if (DataAccessFacade.getInstance().requestServer(
                        WebServiceClient.getRequestXml(req), SysConfig.getServerURL()).getErrorCode() == 0) { // 上报成功后，清空所有的数据
                    String now = DateUtil.format(new Date(), DateUtil.FORMAT_YMDHMS);
                    // 当前时间作为下一段轨迹的开始
                    DBSessionHelper.saveSession(APP_ACTIVE_BEGIN_TIME, now);
                    // 当前时间作为下一段上传监控数据统计的开始
                    DBSessionHelper.saveSession(LAST_REPORT_MONITOR_STAT_TIME, now);
                    // After a successful upload, the result is whether the delete succeeded.
                    return clearMonitorStatData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "上报监控统计数据异常");
        }

        return false;
    }
}
