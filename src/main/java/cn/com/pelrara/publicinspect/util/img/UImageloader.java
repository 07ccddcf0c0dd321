/*
 * Wraps the Universal Image Loader singleton for showing images in ImageViews. init configures it
 * with a 480x800 size limit, three worker threads, an LRU memory cache and a disk cache in the
 * temp-media directory; it needs to run first, because every other method goes through
 * ImageLoader.getInstance(). All the load overloads end in load(String, ImageView,
 * DisplayImageOptions). That method keeps the URI last requested for each view in the view's tag
 * and skips a repeat request for it. loadByResID and loadByRes clear that tag, and the shared
 * default options are built once and cached in a static field.
 */
package cn.com.pelrara.publicinspect.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;

public class UImageloader {

    /**
     * 初始化图片加载参数
     *
     * @param context
     */
    public static void init(Context context) {
        // The folder is made here because the UnlimitedDiskCache below stores its files in it.
        File folder = new File(Directory.DIR_TEMP_MEDIA.toString());
        if (!folder.exists()) {
            folder.mkdirs();
        }

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.memoryCacheExtraOptions(480, 800); // max width, max height，即保存的每个缓存文件的最大长宽
        // Files saved to disk get the same 480x800 limit; null means no BitmapProcessor runs on
        // them before saving.
        builder.diskCacheExtraOptions(480, 800, null);
        // Three worker threads below normal priority take requests first in, first out, so images
        // load in the order they were asked for.
        builder.threadPoolSize(3);
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        builder.tasksProcessingOrder(QueueProcessingType.FIFO);
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps one decoded size of each image in memory instead of one for every target size.
        builder.denyCacheImageMultipleSizesInMemory();

        // LRU bitmap cache of 5 * 1024 * 1024 = 5,242,880 bytes.
        builder.memoryCache(new LruMemoryCache(5 * 1024 * 1024));
        builder.memoryCacheSize(5 * 1024 * 1024); // 5 Mb
        builder.memoryCacheSizePercentage(13);

        // Cached files go in the temp-media folder, named by the hash code of their URI (see the
        // generator below).
        builder.diskCache(new UnlimitedDiskCache(folder)); // 自定义缓存路径
        builder.diskCacheSize(100 * 1024 * 1024); // 100 Mb
        builder.diskCacheFileCount(100); // 缓存的文件数量
        builder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());

        builder.imageDownloader(new BaseImageDownloader(context));
        builder.defaultDisplayImageOptions(DisplayImageOptions.createSimple());

        // 开始构建
        ImageLoaderConfiguration config = builder.build();

        // Installs the configuration on the process-wide singleton that all other methods here
        // use.
        ImageLoader.getInstance().init(config);
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }


    /**
     * 加载网络图片
     *
     * @param uri
     * @param targetImage
     */
    public static void load(String uri, ImageView targetImage) {
        // Uses the shared default options, with the standard loading and failure placeholders and
        // caching in memory and on disk.
        load(uri, targetImage, getDefaultDisplayImageOptions());
    }

    /**
     * 加载本地图片
     *
     * @param filePath
     * @param targetImage
     */
    public static void loadFromLocal(String filePath, ImageView targetImage) {
        String uri = Scheme.FILE.wrap(filePath);

        load(uri, targetImage);
    }

    /**
     * 加载图片，如果本地有图片则加载本地图片加快显示速度，如果本地图片不存在则重新加载
     *
     * @param url
     * @param filePath
     * @param targetImage
     */
    public static void load(String url, String filePath, ImageView targetImage) {
        // Uses the local copy when it exists, so no download is needed; filePath must be non-null,
        // since the File constructor rejects null.
        if (new File(filePath).exists())
            loadFromLocal(filePath, targetImage);
        else
            load(url, targetImage);
    }

    public static void load(String uri, ImageView targetImage, int error_img) {
        // The error image is shown for an empty URI and on failure, and the standard download
        // placeholder is shown while loading.
        load(uri, targetImage, error_img, R.drawable.g_media_pic_download);
    }

    public static void load(String uri, ImageView targetImage, int error_img, int loading_img) {
        // Starts from the default builder, so caching, RGB_565 and the 100 ms delay stay and only
        // the three placeholders change.
        DisplayImageOptions.Builder builder = getDefaultDisplayImageOptionsBuilder();

        builder.showImageForEmptyUri(error_img);
        builder.showImageOnFail(error_img);
        builder.showImageOnLoading(loading_img);

        load(uri, targetImage, builder.build());
    }

    //加载本地图片setResource
    public static void loadByResID(ImageView view, int resId) {
        // Clearing the tag makes the tag check in load treat the view as empty, so a later load of
        // the previously shown URI is not skipped.
        view.setImageResource(resId);
        view.setTag(null);
    }

    //加载本地图片setImageDrawable
    public static void loadByRes(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
        view.setTag(null);
    }

    public static void load(final String uri, final ImageView targetImage, DisplayImageOptions options) {
        // The cast assumes the tag is a String or null; a tag of another type on this view throws
        // ClassCastException.
        String tag = (String) targetImage.getTag();

        // A request for the URI this view last asked for returns at once, e.g. a list row that
        // rebinds the same image. A null uri with a null tag still goes through.
        if (tag != null && tag.equals(uri))
            return;

        // The tag is set before displayImage, so a repeat call is ignored even while the first
        // load is still running.
        targetImage.setTag(uri);

        // false tells ImageViewAware not to read the view's measured size when it works out the
        // decode size.
        ImageAware imageAware = new ImageViewAware(targetImage, false);
        ImageLoader.getInstance().displayImage(uri, imageAware, options);
    }

    public static DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder() {
        // Returns the builder instead of finished options, so callers can override fields before
        // they build it.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        builder.showImageOnLoading(R.drawable.g_media_pic_download);
        builder.showImageForEmptyUri(R.drawable.g_media_pic_failed);
        builder.showImageOnFail(R.drawable.g_media_pic_failed);

        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory, but
        // it has no alpha channel.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        // Each load waits 100 ms before it starts.
        builder.delayBeforeLoading(100);
        builder.build();

        return builder;
    }

    /**
     * Cache for getDefaultDisplayImageOptions; null until the first call.
     */
    private static DisplayImageOptions defaultOptions = null;

    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        // Built on first use and returned unchanged on later calls.
        if (defaultOptions == null) {
            defaultOptions = getDefaultDisplayImageOptionsBuilder().build();
        }

        return defaultOptions;
    }

    public static void clearMemoryClick() {
        Logger.debug("[UImageloader]", "清除内存缓存");

        // Empties only the in-memory bitmap cache; cached files on disk remain.
        ImageLoader.getInstance().clearMemoryCache();
    }

    public static void clearDiskClick() {
        Logger.debug("[UImageloader]", "清除本地缓存");

        // Removes the files in the disk cache folder; the memory cache is left as it is.
        ImageLoader.getInstance().clearDiskCache();
    }
}
