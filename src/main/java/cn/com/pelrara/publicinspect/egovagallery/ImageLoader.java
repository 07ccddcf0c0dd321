/*
 * Loads images from file paths into ImageViews through a shared singleton that keeps decoded
 * bitmaps in an LRU cache. loadImage tags the view with its path, then either posts a cached
 * bitmap to a UI handler at once or queues an ImageLoadTask and messages a background polling
 * thread. The queue is touched only inside the synchronized addTask and removeNextTask, which
 * order tasks FIFO or LIFO. Static accessors such as pollTask, setThreadHandler and
 * getHandlerReadySemaphore expose private state to the helper classes. addTask cannot send until
 * setThreadHandler has supplied the polling thread's handler.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.BitmapDisplayHandler;
import cn.com.pelrara.publicinspect.BitmapLruCache;
import cn.com.pelrara.publicinspect.ImageLoadTask;
import cn.com.pelrara.publicinspect.ImageLoaderThread;
import cn.com.pelrara.publicinspect.ImageMessage;
import cn.com.pelrara.publicinspect.ImageSize;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 图片加载类
 */
public class ImageLoader{

    // ImageLoader单例对象
    private static ImageLoader instance;
    // 图片缓存的核心对象
    private LruCache<String, Bitmap> bitmapCache;
    // 线程池
    private ExecutorService threadPool;

    /**
     * Pending load tasks; addTask and removeNextTask are the only code here that changes it, and
     * both are synchronized.
     */
    private LinkedList<Runnable> taskQueue;
    // 任务队列的调度方式：先进先出 FIFO 后进先出 LIFO
    private Type taskType = Type.LIFO;
    // UI Handler
    private Handler uiHandler;
    private int threadCount = 1;

    // 轮询任务的线程
    private Thread pollingThread;

    // 用于轮询任务线程的Handler
    private Handler threadHandler;
    // 轮询线程初始化完成的信号量
    private volatile Semaphore handlerReady = new Semaphore(0);
    // 用于控制任务线程数量
    private volatile Semaphore threadPoolSemaphore;

    // 任务队列的调度方式的枚举
    public enum Type {
        FIFO, LIFO
    }

    /**
     * 构造方法
     */
    private ImageLoader(int threadCount, Type taskLinkType) {
        // 初始化后台轮询任务类
        pollingThread = new ImageLoaderThread(this);
        // 启动后台轮询线程
        pollingThread.start();
        // 获取当前应用程序可用的最大内存
        int memory = (int) Runtime.getRuntime().maxMemory();
        // One eighth of the maximum heap; e.g. a maxMemory of 268435456 passes 33554432 as the
        // cache's maximum size.
        int cacheSize = memory / 8;
        // 给LruCache分配1/8
        bitmapCache = new BitmapLruCache(this, cacheSize);

        // 创建固定数量线程池
        threadPool = Executors.newFixedThreadPool(threadCount);
        // 初始化任务线程数量的信号量
        threadPoolSemaphore = new Semaphore(threadCount);

        // 初始化队列
        taskQueue = new LinkedList<Runnable>();
        // 确定任务队列的调度顺序
        taskType = taskLinkType == null ? Type.LIFO : taskLinkType;
    }

    /**
     * 获取一个单例对象：单例
     */
    public static ImageLoader getInstance() {
        // Shares instance with the two-argument overload, and whichever call runs first fixes the
        // settings: getInstance() followed by getInstance(3, Type.FIFO) still yields one thread
        // and LIFO order.
        if (instance == null) {
            // 同步
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(1, Type.LIFO);
                }
            }
        }
        return instance;
    }
    /**
     * 获取一个单例对象：双重单例模式
     */
    public static ImageLoader getInstance(int threadCount, Type type) {
        // A non-null instance is returned as is; threadCount and type take effect only when this
        // call creates the singleton.
        if (instance == null) { // 第一次判空
            synchronized (ImageLoader.class) { // 同步锁
                if (instance == null) { // 第二次判空
                    instance = new ImageLoader(threadCount, type); // 初始化ImageLoader
                }
            }
        }
        return instance;
    }
    /**
     * 从内存缓存中查找bitmap，查找不到就返回null
     */
    private Bitmap lookupBitmap(String url) {
        return bitmapCache.get(url);
    }
    public void loadImage(String path, ImageView imageView) {
        // The tag records the path this view was last asked to show, overwriting any earlier
        // request for the same view.
        imageView.setTag(path);

        // 初始化UI Handler
        if (uiHandler == null) {
            uiHandler = new BitmapDisplayHandler(this);
        }
        // 根据path在缓存中获取bitmap
        Bitmap bitmap = lookupBitmap(path);
        // On a cache hit nothing is queued: the bitmap goes straight to the UI handler in an
        // ImageMessage carrying the view and path.
        if (bitmap != null) {
            // 发送加载完成的消息
            ImageMessage loadedImage = new ImageMessage(this, (byte) 0);
            loadedImage.bitmap = bitmap;
            loadedImage.imageView = imageView;
            loadedImage.url = path;
            Message message = Message.obtain();
            message.obj = loadedImage;
            uiHandler.sendMessage(message);
        } else {
            // 将图片加载任务添加到任务队列中
            addTask(new ImageLoadTask(this, imageView, path));
        }
    }
    /**
     * 添加一个任务
     */
    private synchronized void addTask(Runnable runnable) {
        try {
            // The first caller blocks here until handlerReady gets a permit; once threadHandler is
            // set, later calls skip the wait. The wait happens while this object's lock is held,
            // so removeNextTask is blocked meanwhile too.
            if (threadHandler == null) {
                handlerReady.acquire();
            }
        } catch (InterruptedException e) {
        }
        // Each call queues one task and sends one message with what 0x110 to threadHandler.
        taskQueue.add(runnable);
        // 通知后台线程处理图片加载任务
        threadHandler.sendEmptyMessage(0x110);
    }
    /**
     * 轮询线程循环时的取出一个任务
     */
    private synchronized Runnable removeNextTask() {
        // FIFO takes the oldest task and LIFO the newest, so under LIFO the most recent requests
        // load first. LinkedList throws NoSuchElementException when empty, so this must only be
        // called when a task is queued.
        if (taskType == Type.FIFO) {
            return taskQueue.removeFirst();
        } else if (taskType == Type.LIFO) {
            return taskQueue.removeLast();
        }
        return null;
    }

    /**
     * 压缩图片
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 源图片的高度和宽度
        final int width = options.outWidth;
        final int height = options.outHeight;

        // 计算压缩比例，如果是压缩为原来的1/2，即设置为2
        int inSampleSize = 1;
        // Scaling happens only when both sides exceed the request. For example, 4000x3000 for
        // 400x300 gives ratios 10 and 10, so inSampleSize is 10, while 4000x200 for the same
        // target stays at 1.
        if (width > reqWidth && height > reqHeight) {
            // 计算出实际宽高和目标宽高的比率
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        options.inSampleSize = inSampleSize;
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        return bitmap;
    }

    /**
     * 根据ImageView获得适当的压缩的宽和高
     */
    public static ImageSize computeImageSize(ImageLoader imageLoader, ImageView imageView) {
        ImageSize res = new ImageSize(imageLoader, (byte) 0);
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();

        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Width falls through four sources until one is positive: the measured width (skipped for
        // WRAP_CONTENT), the layout width, the ImageView's max width, then the screen width.
        // Before layout a MATCH_PARENT view reports 0 and -1, so it ends at the max width or the
        // screen width.
        int width = !(params.width == ViewGroup.LayoutParams.WRAP_CONTENT) ? imageView.getWidth()
                : 0;
        if (width <= 0) {
            width = params.width;
        }
        if (width <= 0) {
            width = readImageViewLimit(imageView, "mMaxWidth");
        }
        if (width <= 0) {
            width = displayMetrics.widthPixels;
        }
        // Height follows the same chain, using the layout height, the max height and the screen
        // height.
        int height = !(params.height == ViewGroup.LayoutParams.WRAP_CONTENT) ? imageView.getHeight()
                : 0;
        if (height <= 0) {
            height = params.height;
        }
        if (height <= 0) {
            height = readImageViewLimit(imageView, "mMaxHeight");
        }

        if (height <= 0) {
            height = displayMetrics.heightPixels;
        }
        res.width = width;
        res.height = height;

        return res;
    }


    public static Semaphore getThreadPoolSemaphore(ImageLoader imageLoader) {
        return imageLoader.threadPoolSemaphore;
    }

    public static ExecutorService getThreadPool(ImageLoader imageLoader) {
        return imageLoader.threadPool;
    }

    /**
     * Reads a private ImageView field by reflection. Any exception, or a value not strictly
     * between 0 and Integer.MAX_VALUE, gives 0, so the caller moves on to its next fallback.
     */
    private static int readImageViewLimit(Object object, String fieldName) {
        int fieldValue = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValueTemp = (Integer) field.get(object);
            if (fieldValueTemp > 0 && fieldValueTemp < Integer.MAX_VALUE) {
                fieldValue = fieldValueTemp;
            }
        } catch (Exception e) {
        }
        return fieldValue;
    }

    public static Bitmap getCachedBitmap(ImageLoader imageLoader, String path) {
        return imageLoader.lookupBitmap(path);
    }

    public static Semaphore getHandlerReadySemaphore(ImageLoader imageLoader) {
        return imageLoader.handlerReady;
    }

    public static Handler getUiHandler(ImageLoader imageLoader) {
        return imageLoader.uiHandler;
    }

    public static Handler setThreadHandler(ImageLoader imageLoader, Handler handler) {
        imageLoader.threadHandler = handler;
        return imageLoader.threadHandler;
    }

    public static Runnable pollTask(ImageLoader imageLoader) {
        return imageLoader.removeNextTask();
    }

    /**
     * 添加图片到内存缓存
     */
    public static void addBitmapToCache(ImageLoader imageLoader, String path, Bitmap bitmap) {
        // The first bitmap stored for a path is kept; later puts for the same path and null
        // bitmaps are ignored.
        if (imageLoader.lookupBitmap(path) == null && bitmap != null) { // 当且仅当缓存中没有这张图的时候放进去
            imageLoader.bitmapCache.put(path, bitmap);
        }
    }


}
