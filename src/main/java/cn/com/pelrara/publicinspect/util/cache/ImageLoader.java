/*
 * Puts images into ImageViews from a local file when it already exists, otherwise shows a
 * placeholder and queues a download. One lazily created instance owns a stack of ImageDownloadTask
 * objects and an ImageLoadThread started in its constructor. The thread reaches the stack through
 * the static accessors and is woken after each push. The four-argument load and loadLocation hand
 * their work to an ImageBitmapLoadTask instead, and getLoacalBitmap downsamples files to roughly
 * the target size.
 */
package cn.com.pelrara.publicinspect.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.ImageBitmapLoadTask;
import cn.com.pelrara.publicinspect.ImageDownloadTask;
import cn.com.pelrara.publicinspect.ImageLoadThread;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;
import java.util.Stack;

public class ImageLoader {

	private Stack<ImageDownloadTask> pendingTasks = new Stack<ImageDownloadTask>();
	private ImageLoadThread loaderThread = new ImageLoadThread(this);// 显式传递参数。

	/**
	 * These static accessors give the loader thread and task classes access to the private queue
	 * and thread.
	 */
	public static ImageLoadThread getLoaderThread(ImageLoader imageLoader) {
		return imageLoader.loaderThread;
	}

	public static Stack getPendingTasks(ImageLoader imageLoader) {
		return imageLoader.pendingTasks;
	}

	private ImageLoader() {
		loaderThread.start();
	}

	private static ImageLoader instance;

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Stops the worker thread and drops the instance, so the next getInstance builds a new loader
	 * with a fresh thread.
	 */
	public static void release() {
		if (instance != null) {
			instance.loaderThread.quit();
			instance = null;
		}
	}

	public synchronized void load(ImageView imageView, int loadingResourceId,
			String url, String localSavePath) {
		boolean isExists = new File(localSavePath).exists();
		if (isExists) {
			imageView.setImageBitmap(getLoacalBitmap(localSavePath,
					imageView.getWidth(), imageView.getHeight()));
			// When the file is already on disk, a listener stored in the view's tag is called
			// right away.
			if (imageView.getTag() != null && imageView.getTag() instanceof OnFinishListener) {
				OnFinishListener listener = (OnFinishListener) imageView.getTag();
				listener.onFinish();
			}
		} else {
			imageView.setImageResource(loadingResourceId); // 先显示默认图片。
			synchronized (pendingTasks) {
				pendingTasks.add(new ImageDownloadTask(this, imageView, url,
						localSavePath));
				// Caps the queue. Once it passes 42 entries, the ten at index 0 (the earliest
				// pushed) are dropped, leaving 33, so the most recent requests are kept.
				if (pendingTasks.size() > 42) {
					for (int i=0;i<10; i++) {
						pendingTasks.remove(0);
					}

				}
			}
			loaderThread.wakeUp();
		}
	}

	/**
	 * 添加水印
	 * @param imageView
	 * @param loadingResourceId
	 * @param url
	 * @param localSavePath
	 * @param isAddWatermark
	 */
	public synchronized void load(ImageView imageView, int loadingResourceId, String url, String localSavePath, int isAddWatermark) {
		boolean isExists = new File(localSavePath).exists();
		if (isExists) {
			imageView.setImageBitmap(getLoacalBitmap(localSavePath,imageView.getWidth(), imageView.getHeight()));
			imageView.setBackground(null);
			if (imageView.getTag() != null && imageView.getTag() instanceof OnFinishListener) {
				OnFinishListener listener = (OnFinishListener) imageView.getTag();
				listener.onFinish();
			}
		} else {
			imageView.setImageResource(loadingResourceId); // 先显示默认图片。
			imageView.setBackground(null);
			synchronized (pendingTasks) {
				pendingTasks.add(new ImageDownloadTask(this, imageView, url,	localSavePath, isAddWatermark));
				if (pendingTasks.size() > 42) {
					for (int i=0;i<10; i++) {
						pendingTasks.remove(0);
					}
				}
			}
			loaderThread.wakeUp();
		}
	}

	private Bitmap bitmap;

	/**
	 * When the file exists, getBitmap returns the decoded result as soon as this call returns;
	 * otherwise the work is handed to an ImageBitmapLoadTask.
	 */
	public synchronized void load(String url, String localSavePath,
			int localBitmapWidth, int localBitmapHeight) {
		boolean isExists = new File(localSavePath).exists();
		if (isExists) {
			bitmap = getLoacalBitmap(localSavePath, localBitmapWidth,
					localBitmapHeight);
		} else {
			ImageBitmapLoadTask task = new ImageBitmapLoadTask(this,url,localSavePath, localBitmapWidth, localBitmapHeight,bitmap);
			task.execute();
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public synchronized void loadLocation(String url, String localSavePath) {
		if (url == null || "".equals(url) || localSavePath == null
				|| "".equals(localSavePath)) {
			return;
		}
		ImageBitmapLoadTask task = new ImageBitmapLoadTask(this,url,localSavePath, 0, 0,bitmap);
		task.locate();
	}

	/**
	 * 加载本地图片
	 * 
	 * @param filepath
	 */
	public Bitmap getLoacalBitmap(String filepath, int width, int height) {

		// A zero width or height means the caller has no size, as with a view not laid out yet.
		// The screen size is used in that case, and 640 by 480 if that is also zero.
		try {
			if (width == 0)
				width = PublicInspectApp.getScreenWidth();
			if (height == 0)
				height = PublicInspectApp.getScreenHeight();
		} catch (Exception e) {
			try {
				Logger.error("[ImageLoader]", e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
				return null;
			}
		}
		if (width == 0) {
			width = 640;
		}
		if (height == 0) {
			height = 480;
		}
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options factory = new BitmapFactory.Options();
			// The first decode only reads the image bounds into outWidth and outHeight and returns
			// no pixels.
			factory.inJustDecodeBounds = true;

			bitmap = BitmapFactory.decodeFile(filepath, factory);

			if (factory.outHeight > 0 && factory.outWidth > 0) {
				// For example, a 2000 by 1500 file with a 640 by 480 target gives max(3.125,
				// 3.125), rounded to 3. A 200 by 100 file gives 0.3125, rounded to 0, which
				// becomes 1 and decodes at full size.
				int scale = Math.round(Math.max((float) factory.outHeight
						/ height, (float) factory.outWidth / width));
				if (scale <= 0) {
					scale = 1;
				}

				BitmapFactory.Options factory2 = new BitmapFactory.Options();
				factory2.inSampleSize = scale;

				bitmap = BitmapFactory.decodeFile(filepath, factory2);
			} else {
				bitmap = BitmapFactory.decodeFile(filepath);
			}

			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 图片加载完成回调.
	 */
	public interface OnFinishListener {

		void onFinish();
	}
}
