/*
 * Plain holder for the icon and label views of one image-text item.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图-文项视图的缓存类。
 * 
 */
public final class ImageTextViewHolder 
{	
	public ImageView icon;	// 图标。
	public TextView label;	// 文字。
}
