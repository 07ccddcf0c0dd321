// Stand-in for the old WeChat SDK (libammsdk) IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Narrower than the SDK's IWXAPI: there is no installed check and no unregisterApp.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
