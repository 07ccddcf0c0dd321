/*
 * Runs on the image loader's looper. Each message hands the loader's next queued task to its
 * thread pool and then blocks on the pool semaphore.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

final class ImageLoaderHandler extends Handler
{

	final ImageLoaderThread thread;

	ImageLoaderHandler(ImageLoaderThread imageloaderthread)
	{
		thread = imageloaderthread;
		
	}

	@Override
	public final void handleMessage(Message message)
	{
		ImageLoader.getThreadPool(thread.loader).execute(ImageLoader.pollTask(thread.loader));
		try
		{
			// Acquiring after execute means this looper waits for a free permit before it handles
			// the next message.
			ImageLoader.getThreadPoolSemaphore(thread.loader).acquire();
		}
		catch(InterruptedException interruptedexception) { }
	}
}
