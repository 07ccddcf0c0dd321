// Stand-in for the old WeChat SDK (libammsdk) WXAPIFactory: WeChat is never installed here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WXAPIFactory {
    /** Every request handed to sendReq, in order, for tests to read. */
    public static final List<BaseReq> SENT = new CopyOnWriteArrayList<BaseReq>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            // Registration, sending and intent handling all fail as without the WeChat client.
            public boolean registerApp(String id) {
                return false;
            }

            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                return false;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
