/*
 * TextView that always reports itself as focused; nothing else about it differs.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollForeverTextView extends TextView {
	public ScrollForeverTextView(Context context) {
		super(context);
	}

	public ScrollForeverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollForeverTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Returning true regardless of real focus lets TextView behavior that checks focus, such as an
	 * ellipsize marquee, run without the view actually holding focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

}
