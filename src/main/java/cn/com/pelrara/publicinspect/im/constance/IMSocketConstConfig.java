/*
 * Keeps one shared, mutable set of window parameters; every caller gets the same instance, so
 * fields set by one are seen by all.
 */
package cn.com.pelrara.publicinspect.im.constance;

import android.view.WindowManager;

/**
 * IM 界面常量：登录冲突提示窗口使用的窗口参数
 */
public class IMSocketConstConfig {
	public static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
}
