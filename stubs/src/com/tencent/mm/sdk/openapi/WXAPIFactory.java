// Stand-in for the old WeChat SDK (libammsdk) WXAPIFactory: WeChat is never installed here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public final class WXAPIFactory {
    /**
     * The arguments are ignored. Unlike the WeChat SDK, registration and sending always fail, and
     * every reply becomes a SendMessageToWX.Resp.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            // Registration and sending fail as without the WeChat client.
            public boolean registerApp(String id) {
                return false;
            }

            public boolean sendReq(BaseReq req) {
                return false;
            }

            // WeChat answers a send by starting the app's WXEntryActivity with the result code in the intent.
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
                    return false;
                }
                BaseResp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
