/*
 * Plain holder of a context and an authorization flag that starts false.
 */
package cn.com.pelrara.publicinspect.sharetools;

import android.content.Context;

/**
 * 腾讯微博分享工具：保存授权结果（由 QQAuthListener 设置）
 */
public class QQShareTool {
	public Context mContext;
	public boolean authResult = false;
}
