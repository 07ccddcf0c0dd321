package cn.com.pelrara.publicinspect;

/**
 * 服务器字符串配置——首页模块常量
 */
public class StringConfigDAO$ShouYeCanstant{
    /**
     * These static fields are filled by StringConfigDAO.initShouyeStr and stay empty until it
     * runs.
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
