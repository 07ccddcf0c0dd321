/*
 * Grid view measured at its full content height so that it can sit inside a scrolling parent.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度按全部行展开的 GridView，放在 ScrollView 或列表项中时不再自己滚动。
 */
public class XGridView extends GridView {
	public XGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with Integer.MAX_VALUE >> 2, the largest size the spec's size bits can
		// hold, lets GridView report the height of all its rows instead of one screen.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
