/*
 * Receives Tencent Weibo single-sign-on results for QQShareTool. On success it stores the token
 * fields under fixed keys through the SDK's Util persistence and sets the tool's authResult to
 * true. On failure it sets authResult to false. On a version mismatch or a missing client it opens
 * QQAuthActivity instead. Toasts use the tool's mContext, while persistence uses the context given
 * here.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.sharetools.QQAuthActivity;
import cn.com.pelrara.publicinspect.sharetools.QQShareTool;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

public final class QQAuthListener implements OnAuthListener {
	final QQShareTool shareTool;
	final Context context;

	public QQAuthListener(QQShareTool qqShareTool, Context context) {
		this.shareTool = qqShareTool;
		this.context = context;
	}

	@Override
	public void onAuthPassed(String info, WeiboToken token) {
		Toast.makeText(shareTool.mContext, "鉴权成功", 1000).show();
		/*
		 * 这里token已经得到, 获得WeiboToken.accessToken,WeiboToken.openID
		 * WeiboToken.expiresIn,使用SharePersistent保存
		 */

		Util.saveSharePersistent(context, "ACCESS_TOKEN",
				token.accessToken);
		// expiresIn is stored as its decimal string form.
		Util.saveSharePersistent(context, "EXPIRES_IN",
				String.valueOf(token.expiresIn));
		Util.saveSharePersistent(context, "OPEN_ID",
				token.openID);
		Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
		Util.saveSharePersistent(context, "CLIENT_ID",
				Util.getConfig().getProperty("APP_KEY"));
		// Stored in whole seconds: 1700000000123 ms divided by 1000 gives 1700000000.
		Util.saveSharePersistent(context, "AUTHORIZETIME",
				String.valueOf(System.currentTimeMillis() / 1000l));
		// Set only after every token value has been saved.
		shareTool.authResult = true;
	}

	@Override
	public void onAuthFail(int result, String err) {
		Toast.makeText(shareTool.mContext, "鉴权失败 : " + result, 1000).show();
		shareTool.authResult = false;
	}

	@Override
	public void onWeiboVersionMisMatch() {
		Toast.makeText(shareTool.mContext, "腾讯微博版本不对应", 1000)
				.show();
		// Both this case and the missing-client case below fall back to the same activity.
		Intent i = new Intent(shareTool.mContext, QQAuthActivity.class);
		shareTool.mContext.startActivity(i);
	}

	@Override
	public void onWeiBoNotInstalled() {
		Toast.makeText(shareTool.mContext, "没有安装腾讯微博客户端", 1000)
				.show();
		Intent i = new Intent(shareTool.mContext, QQAuthActivity.class);
		shareTool.mContext.startActivity(i);
	}
}
