/*
 * Maps each UIDeviceOrientation ordinal to a branch number: portrait 1, upside-down 2, landscape
 * right 3, landscape left 4. Any other constant keeps 0.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.constance.UIDeviceOrientation;

/** 屏幕方向枚举到分支序号的映射 */
public final class OrientationSwitchMap {
    public static final int[] ORIENTATION_SWITCH_MAP = new int[UIDeviceOrientation.values().length];

    static {
        // Each assignment has its own try. A constant missing at run time then raises
        // NoSuchFieldError for its own slot only, leaving that slot 0, instead of failing class
        // initialisation.
        try {
            ORIENTATION_SWITCH_MAP[UIDeviceOrientation.UIDeviceOrientationPortrait.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ORIENTATION_SWITCH_MAP[UIDeviceOrientation.UIDeviceOrientationPortraitUpsideDown.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ORIENTATION_SWITCH_MAP[UIDeviceOrientation.UIDeviceOrientationLandscapeRight.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ORIENTATION_SWITCH_MAP[UIDeviceOrientation.UIDeviceOrientationLandscapeLeft.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
