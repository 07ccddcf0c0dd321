/*
 * Lists the selectable theme colours as colour resource ids, one row per theme, in a fixed order.
 */
package cn.com.pelrara.publicinspect.util.config;

import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * 可选主题色：每行一个主题，[0] 为标题栏颜色的资源 id；行号即 AppSetting.getThemeColor()，第 0 行为默认主题。
 */
public final class ThemeUtils {
    /**
     * Each row currently holds one element, so callers read [index][0]. The table has 19 rows, and
     * an index outside 0–18 throws.
     */
    public static final int[][] themeColorArr = { { R.color.md_blue_500 }, { R.color.md_red_500 },
            { R.color.md_pink_500 }, { R.color.md_purple_500 }, { R.color.md_deep_purple_500 },
            { R.color.md_indigo_500 }, { R.color.md_light_blue_500 }, { R.color.md_cyan_500 },
            { R.color.md_teal_500 }, { R.color.md_green_500 }, { R.color.md_light_green_500 },
            { R.color.md_lime_500 }, { R.color.md_yellow_500 }, { R.color.md_amber_500 },
            { R.color.md_orange_500 }, { R.color.md_deep_orange_500 }, { R.color.md_brown_500 },
            { R.color.md_grey_500 }, { R.color.md_blue_grey_500 } };
}
