/*
 * Row holder for a list item with a title, several text views, an image and an arrow icon.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

public final class MultiTextHolder {
	public TextView titleView;
	public TextView[] textViews;
	public ImageView imageView;
	public ImageView arrowView;
}
