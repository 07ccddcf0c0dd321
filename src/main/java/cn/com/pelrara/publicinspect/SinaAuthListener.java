/*
 * Receives Sina Weibo OAuth dialog results for SinaShareTool. onComplete handles two response
 * shapes. With a code it only shows a toast. Otherwise it builds an Oauth2AccessToken from
 * access_token and expires_in, stores it in the tool's static mAccessToken, and persists it
 * through AccessTokenKeeper only when the session is valid. Cancel, dialog errors and SDK
 * exceptions each show a long toast.
 */
package cn.com.pelrara.publicinspect;

import android.os.Bundle;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.sharetools.SinaShareTool;
import cn.com.pelrara.publicinspect.sharetools.SinaShareTool.AccessTokenKeeper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SinaAuthListener implements WeiboAuthListener {
	final SinaShareTool shareTool;

	public SinaAuthListener(SinaShareTool sinaShareTool) {
		shareTool = sinaShareTool;
	}

	@Override
	public void onCancel() {
		// Uses the application context, so the toast does not depend on the sharing activity's
		// window.
		Toast.makeText(shareTool.mContext.getApplicationContext(),
				"Auth cancel", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 code
		String code = values.getString("code");
		if (null != code) {
			Toast.makeText(shareTool.mContext, "认证code成功",
					Toast.LENGTH_SHORT).show();
		} else {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			// Assigned before the validity check, so even an invalid token replaces the previous
			// static one.
			SinaShareTool.mAccessToken = new Oauth2AccessToken(token,
					expires_in);
			// Only a valid session is persisted and reported as a success.
			if (SinaShareTool.mAccessToken.isSessionValid()) {
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss");
				String date = dateFormat.format(new Date(
						SinaShareTool.mAccessToken.getExpiresTime()));
				AccessTokenKeeper.keepAccessToken(shareTool.mContext,
						SinaShareTool.mAccessToken);
				Toast.makeText(shareTool.mContext, "认证成功",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		Toast.makeText(shareTool.mContext.getApplicationContext(),
				"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(shareTool.mContext.getApplicationContext(),
				"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
