/*
 * Date-pattern constants whose toString gives the pattern text, so they can be passed where a
 * SimpleDateFormat pattern string is needed.
 */
package cn.com.pelrara.publicinspect.util.constance;

/**
 * 日期格式，toString() 返回 SimpleDateFormat 的模式串。
 */
public enum Format {

    DATA_FORMAT_YMD_EN("yyyy-MM-dd"),

    DATA_FORMAT_YMDHM_EN("yyyy-MM-dd HH:mm"),

    DATA_FORMAT_YMDHMS_EN("yyyy-MM-dd HH:mm:ss");

    /**
     * Fixed per constant; toString returns it, not the enum name.
     */
    private final String pattern;

    Format(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public final String toString() {
        return this.pattern;
    }
}
