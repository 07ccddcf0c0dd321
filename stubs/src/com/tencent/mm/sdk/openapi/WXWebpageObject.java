// Stand-in for the old WeChat SDK (libammsdk) WXWebpageObject.
package com.tencent.mm.sdk.openapi;

public final class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
