/*
 * Reads and writes int values in one private SharedPreferences file through a Context stored
 * statically.
 */
package cn.com.pelrara.publicinspect.util.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ActivityHelper {

    public static final String PREFERENCE_KEY = "activityhelper_key";
    private static Context context;

    /**
     * Must be called before either accessor, since until then context is null and they throw a
     * NullPointerException.
     */
    public static void configHelper(Context context) {
        ActivityHelper.context = context;
    }

    public static int getIntShareData(String dataKey, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
        return sp.getInt(dataKey, defValue);
    }

    public static void setIntShareData(String dataKey, int dataValue) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE).edit();
        editor.putInt(dataKey, dataValue);
        // commit writes the value synchronously before returning.
        editor.commit();
    }

}
