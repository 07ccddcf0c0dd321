/*
 * Carries a bitmap together with the image view and URL it belongs to. It is the payload of the
 * message sent to the image loader's UI handler.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

public final class ImageMessage
{
    public Bitmap bitmap;
    public ImageView imageView;
    public String url;
    final ImageLoader loader;

    private ImageMessage(ImageLoader loader)
    {
        this.loader = loader;
    }

    public ImageMessage(ImageLoader loader, byte paramByte)
    {
        this(loader);
    }

}
