/*
 * Mutable width and height pair that the image loader computes for a view and passes to bitmap
 * decoding as the target size.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

public final class ImageSize
{
    public int width;
    public int height;
    final ImageLoader loader;

    private ImageSize(ImageLoader loader)
    {
        this.loader = loader;
    }

    public ImageSize(ImageLoader loader, byte paramByte)
    {
        this(loader);
    }

}
