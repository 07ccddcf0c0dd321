// Stand-in for the old WeChat SDK (libammsdk) WXMediaMessage.
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    /**
     * Must be filled directly, since this stub lacks the SDK's setThumbImage(Bitmap).
     */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
