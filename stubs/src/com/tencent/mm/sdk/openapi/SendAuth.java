// Stand-in for the old WeChat SDK (libammsdk) SendAuth.
package com.tencent.mm.sdk.openapi;

/**
 * There is no Resp here, unlike the SDK, so no auth reply can be received.
 */
public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
