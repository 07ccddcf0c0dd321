// Stand-in for the old WeChat SDK (libammsdk) WXTextObject.
package com.tencent.mm.sdk.openapi;

public final class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
