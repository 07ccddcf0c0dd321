/*
 * Circular image view with no behavior of its own: each of the three constructors passes its
 * arguments unchanged to the matching CircleImageView constructor.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class RoundImageView extends CircleImageView {
	public RoundImageView(Context context) {
		super(context);
	}
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
