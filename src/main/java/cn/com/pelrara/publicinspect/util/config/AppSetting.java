/*
 * Stores the selected theme index through ActivityHelper, and an unset value reads as 0.
 */
package cn.com.pelrara.publicinspect.util.config;

public class AppSetting {

    public static final String THEME_INDEX = "theme_index";

    public static int getThemeColor() {
        return ActivityHelper.getIntShareData(THEME_INDEX, 0);
    }

    public static void setThemeColor(int index) {
        ActivityHelper.setIntShareData(THEME_INDEX, index);
    }
}
