/*
 * Bounds an LRU cache of bitmaps by the memory they use rather than by how many entries it holds.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

public final class BitmapLruCache extends LruCache
{

    public BitmapLruCache(ImageLoader imageloader, int i)
    {
        super(i);
        loader = imageloader;
    }

    @Override
    protected int sizeOf(Object obj, Object value)
    {
        // Each bitmap costs its pixel bytes, row bytes times height. For example, a 100x50
        // ARGB_8888 bitmap has 400 row bytes, so it uses 20000 of the capacity i passed to the
        // constructor.
        Bitmap bitmap = (Bitmap)value;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
    
    final ImageLoader loader;
}
