// Stand-in for the old WeChat SDK (libammsdk) WXImageObject.
package com.tencent.mm.sdk.openapi;

public final class WXImageObject implements WXMediaMessage.IMediaObject {
    /**
     * Only a path is kept, whereas the SDK's object also takes image bytes or a Bitmap.
     */
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
