/*
 * Applies a loaded bitmap to its ImageView on this handler's thread. The view's tag is used as a
 * guard, so a late result for an older url does not overwrite the image now wanted in that view.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;

public final class BitmapDisplayHandler extends Handler
{

	public BitmapDisplayHandler(ImageLoader imageloader)
	{
		loader = imageloader;
	}

	// Only show the bitmap if the view has not been reused for another image.
	@Override
	public final void handleMessage(Message message)
	{
		ImageMessage imagemessage = (ImageMessage)message.obj;
		ImageView imageview = ((ImageMessage) (imagemessage)).imageView;
		Bitmap bitmap = ((ImageMessage) (imagemessage)).bitmap;
		String s = ((ImageMessage) (imagemessage)).url;
		// The tag must be set before this message arrives, because getTag() is dereferenced
		// directly. It is compared by its string form against the message's url.
		if(imageview.getTag().toString().equals(s))
			imageview.setImageBitmap(bitmap);
	}
	
	final ImageLoader loader;
}
