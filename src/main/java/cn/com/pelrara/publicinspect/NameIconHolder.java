/*
 * Row holder pairing a name text and an icon with their container view.
 */
package cn.com.pelrara.publicinspect;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class NameIconHolder {
	public TextView nameView;
	public ImageView iconView;
	public ViewGroup container;
}
