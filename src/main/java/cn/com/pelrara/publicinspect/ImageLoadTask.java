/*
 * Loads one image off the UI thread. It measures the target view, decodes a downsampled bitmap for
 * that size and caches it. It then sends the cached bitmap, with its view and URL, to the loader's
 * UI handler.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

public final class ImageLoadTask implements Runnable
{
    final ImageLoader loader;
    final ImageView imageView;
    final String url;

    public ImageLoadTask(ImageLoader loader, ImageView imageView, String url)
    {
        this.loader = loader;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public final void run()
    {
        ImageSize imageSize = ImageLoader.computeImageSize(loader, imageView);
        Bitmap bitmap = ImageLoader.decodeSampledBitmap(url, imageSize.width, imageSize.height);
        ImageLoader.addBitmapToCache(loader, url, bitmap);
        ImageMessage msg = new ImageMessage(loader, (byte) 0);
        // The bitmap sent is the one read back from the loader's cache under this URL.
        msg.bitmap = ImageLoader.getCachedBitmap(loader, url);
        msg.imageView = imageView;
        msg.url = url;
        Message message = Message.obtain();
        message.obj = msg;
        ImageLoader.getUiHandler(loader).sendMessage(message);
        // The permit is released only at the end of the run, after the message has been queued.
        ImageLoader.getThreadPoolSemaphore(loader).release();
    }

}
