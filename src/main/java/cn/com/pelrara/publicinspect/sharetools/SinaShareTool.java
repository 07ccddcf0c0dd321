/*
 * Keeps the access token in a static field shared by all instances, and saves a token to private
 * preferences through AccessTokenKeeper.
 */
package cn.com.pelrara.publicinspect.sharetools;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 新浪微博分享工具：保存授权得到的令牌（由 SinaAuthListener 设置）
 */
public class SinaShareTool {
	public static Oauth2AccessToken mAccessToken;
	public Context mContext;

	/**
	 * 令牌的本地保存
	 */
	public static class AccessTokenKeeper {
		public static void keepAccessToken(Context context, Oauth2AccessToken token) {
			// Stores the token string and its expiry time under fixed keys; commit writes
			// synchronously and its result is not checked.
			SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit();
			editor.putString("token", token.getToken());
			editor.putLong("expiresTime", token.getExpiresTime());
			editor.commit();
		}
	}
}
