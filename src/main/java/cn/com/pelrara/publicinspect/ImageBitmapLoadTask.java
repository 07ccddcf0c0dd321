/*
 * Loads a bitmap at a fixed width and height instead of an ImageView's size. The background step
 * reads the local file, downloading it first if it is absent. The result step keeps the bitmap in
 * a field and lets the ImageLoader's loader thread continue.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;

import cn.com.pelrara.publicinspect.util.cache.ImageLoader;

import java.io.File;

public final class ImageBitmapLoadTask extends ImageDownloadTask
{
	final ImageLoader imageLoader2;
	private Bitmap bitmap;
	private int width;
	private int height;
	
	@Override
	protected final Object doInBackground(Object[] params)
	{
		return loadBitmap();
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		showBitmap((Bitmap)result);
	}
	
	public ImageBitmapLoadTask(ImageLoader imageLoader, String httpPath, String localPath, int width, int height, Bitmap bitmap)
	{
		// This constructor leaves imageView unset, so the overridden load and show steps must not
		// touch it.
		super(imageLoader);
		this.bitmap = null;
		this.imageLoader2 = imageLoader;
		this.url = httpPath;
		this.localPath = localPath;
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
	}
	
	/**
	 * Fetches the image into its local path (downloading it if missing) in the background.
	 */
	public final void locate()
	{
		execute();
	}
	
	@Override
	protected final Bitmap loadBitmap()
	{
		return new File(this.localPath).exists() ? this.imageLoader2.getLoacalBitmap(this.localPath, this.width, this.height) : downloadImage() ? this.imageLoader2.getLoacalBitmap(this.localPath, this.width, this.height) : null;
	}
	
	@Override
	protected final void showBitmap(Bitmap bitmap)
	{
		if (bitmap != null)
		{
			this.bitmap = bitmap;
		}
		// Runs whether or not a bitmap was loaded, so a failed load still resumes the loader
		// thread.
		ImageLoader.getLoaderThread(this.imageLoader2).resumeLoading();
	}
}
