/*
 * Loads one image into an ImageView in the background. A cached file at localPath is decoded at
 * the view's current size; otherwise the image is first downloaded there and then decoded. On the
 * UI thread the bitmap is shown, or a placeholder resource if there is none, and the ImageLoader's
 * loader thread is resumed in every case. Subclasses reuse downloadImage and replace the load and
 * show steps.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class ImageDownloadTask extends AsyncTask
{
	final ImageLoader imageLoader;
	private ImageView imageView;
	protected String url;
	protected String localPath;
	/**
	 * Zero, the default, means no placeholder; only positive ids are shown.
	 */
	private int placeholderResId;

	@Override
	protected Object doInBackground(Object[] params)
	{
		return loadBitmap();
	}
	
	@Override
	protected void onPostExecute(Object result) 
	{
		showBitmap((Bitmap) result);
	}
	
	public ImageDownloadTask(ImageLoader imageLoader, ImageView imageView, String httpPath, String locaPath) 
	{
		this.imageLoader = imageLoader;
		this.imageView = imageView;
		this.url = httpPath;
		this.localPath = locaPath;
	}
	
	public ImageDownloadTask(ImageLoader imageLoader, ImageView imageView, String httpPath, String locaPath, int placeholderResId) 
	{
		this.imageLoader = imageLoader;
		this.imageView = imageView;
		this.url = httpPath;
		this.localPath = locaPath;
		this.placeholderResId = placeholderResId;
	}
	
	public ImageDownloadTask(ImageLoader imageLoader2)
	{
		this.imageLoader = imageLoader2;
	}
	
	protected Bitmap loadBitmap()
	{
		// Reads the view's width and height at run time on the worker thread. If the download
		// fails, the result is null.
		return new File(this.localPath).exists() ? this.imageLoader.getLoacalBitmap(this.localPath, this.imageView.getWidth(), this.imageView.getHeight()) : downloadImage() ? this.imageLoader.getLoacalBitmap(this.localPath, this.imageView.getWidth(), this.imageView.getHeight()) : null;
	}
	
	protected void showBitmap(Bitmap bitmap)
	{
		if (bitmap != null)
		{
			this.imageView.setImageBitmap(bitmap);
			// A listener stored as the view's tag is notified only after a real bitmap is set,
			// never for the placeholder.
			if ((this.imageView.getTag() != null) && ((this.imageView.getTag() instanceof ImageLoader.OnFinishListener)))
			{
				((ImageLoader.OnFinishListener)this.imageView.getTag()).onFinish();
			}
		}
		else if (this.placeholderResId > 0)
		{
			this.imageView.setImageResource(this.placeholderResId);
		}
		// Called on success and failure alike.
		ImageLoader.getLoaderThread(this.imageLoader).resumeLoading();
	}
	
	public final boolean downloadImage()
	{
		boolean isSuccess;
		if ((this.url != null) && (!"".equals(this.url)))
		{
			if (this.url.startsWith("http://"))
			{
				HttpClient httpClient = AndroidHttpClient.newInstance("image_downloader");
				HttpGet httpGet = new HttpGet(this.url);
				BasicCookieStore cookieStore = new BasicCookieStore();
				HttpContext httpContext = new BasicHttpContext();
				// A fresh cookie store and client are used for each request, so no cookies carry
				// over between downloads.
				httpContext.setAttribute("http.cookie-store", cookieStore);
				try
				{
					HttpResponse httpResponse = httpClient.execute(httpGet, httpContext);
					int statusCode = httpResponse.getStatusLine().getStatusCode();
					// Any status other than 200 returns false without reading the body.
					if (statusCode != 200)
					{
						new StringBuilder("Wrong Status: ").append(this.url);
						return false;
					}
					HttpEntity entity = httpResponse.getEntity();
					if (entity != null)
					{
						InputStream inputStream = null;
						try
						{
							inputStream = entity.getContent();
							FileUtil.save2File(inputStream, this.localPath);
							// Returning here still runs both finally blocks, which close the
							// stream and the client.
							return true;
						}
						catch (Exception exception)
						{
							// A failed save falls through to the false result below.
							exception.printStackTrace();
						}
						finally
						{
							if (inputStream != null)
							{
								// close() and consumeContent() can throw IOException, which the
								// outer catch turns into a false result.
								inputStream.close();
							}
							entity.consumeContent();
						}
					}
				} 
				catch (IOException exception)
				{
					new StringBuilder("I/O error while retrieving bitmap from ").append(this.url);
				}
				catch (IllegalStateException exception)
				{
					new StringBuilder("Incorrect URL: ").append(this.url);
				}
				catch (Exception exception) 
				{
					new StringBuilder("Error while retrieving bitmap from ").append(this.url);
				} 
				finally
				{
					// Aborting releases the connection and closing shuts the client, whether or
					// not the download succeeded.
					httpGet.abort();
					if ((httpClient instanceof AndroidHttpClient))
					{
						((AndroidHttpClient)httpClient).close();
					}
				}
				// Reached after any failure in the http branch.
				isSuccess = false;
			}
			else
			{
				isSuccess = MediaDownloadTask.download(this.url, this.localPath);
			}
		}
		else
		{
			isSuccess = false;
		}
		return isSuccess;
	}
}
