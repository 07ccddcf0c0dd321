/*
 * Runs a dedicated looper thread for the image loader and installs an ImageLoaderHandler bound to
 * that looper.
 */
package cn.com.pelrara.publicinspect;

import android.os.Looper;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

public final class ImageLoaderThread extends Thread
{
	
	public ImageLoaderThread(ImageLoader gallerycropimageloader)
	{
		loader = gallerycropimageloader;
	}

	@Override
	public void run()
	{
		Looper.prepare();
		ImageLoader.setThreadHandler(loader, new ImageLoaderHandler(this));
		// The ready semaphore is released only after the handler is stored, so a thread waiting on
		// it sees a handler. loop() then blocks for the rest of the thread's life.
		ImageLoader.getHandlerReadySemaphore(loader).release();
		Looper.loop();
	}

	final ImageLoader loader;
}
