/*
 * Lenient number parsing. Numbers are converted directly, and other values go through toString.
 * Integer parsing that fails falls back to parseDouble, which returns the default on any failure,
 * including null input.
 */
package cn.com.pelrara.publicinspect.util;

/**
 * 类型转换：值为空或无法转换时返回给定的默认值。
 */
public final class TypeConvert {
    /** 整数或小数，允许末尾带 %，例如 "-12.5%"。 */
    public static boolean isDecimal(String value) {
        return value != null && value.trim().matches("-?\\d+(\\.\\d+)?%?");
    }

    public static int parseInt(Object value, int defaultValue) {
        if (value instanceof Number)
            return ((Number) value).intValue();
        try {
            // For null input, toString throws, which is caught, and parseDouble then returns the
            // default.
            return Integer.parseInt(value.toString().trim());
        } catch (Exception e) {
            // Decimal text is truncated: "12.7" gives 12. Text that fails here too, such as
            // "-12.5%", gives the default.
            return (int) parseDouble(value, defaultValue);
        }
    }

    public static long parseLong(Object value, long defaultValue) {
        if (value instanceof Number)
            return ((Number) value).longValue();
        try {
            return Long.parseLong(value.toString().trim());
        } catch (Exception e) {
            // Values beyond the long range saturate through the double cast instead of failing.
            return (long) parseDouble(value, defaultValue);
        }
    }

    public static float parseFloat(Object value, float defaultValue) {
        return (float) parseDouble(value, defaultValue);
    }

    public static double parseDouble(Object value, double defaultValue) {
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
