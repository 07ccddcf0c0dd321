/*
 * An activity that the WeChat SDK returns to: onCreate creates and registers an IWXAPI, then
 * passes the launching intent to handleIntent, which calls back onReq or onResp. onResp turns the
 * response errCode into a toast message and closes the activity, and onReq just closes.
 * onNewIntent sends later intents to the same api object.
 */
package cn.com.pelrara.publicinspect.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	/**
	 * 发送消息后，微信会返回到这个WXEntryActivity中 微信是否发送成功，也会回调到onResp方法
	 * */
	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		// Going by the toast texts, 0 is success, -2 is cancelled, -4 is an authorisation failure
		// and -5 is an unsupported client version. Any other code shows the unknown-error text.
		switch (resp.errCode) {
		case -4:
			result = "发送失败，授权错误";
			break;
		case 0:
			result = "发送成功";
			break;
		case -2:
			result = "发送取消";
			break;
		case -5:
			result = "发送失败，客户端版本不支持";
			break;
		default:
			result = "发送失败，未知错误";
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Relies on api having been set in onCreate, which must run before any new intent arrives.
		api.handleIntent(intent, this);
	}
}
