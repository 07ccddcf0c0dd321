/*
 * ListView that measures to the full height of all its rows instead of the height its parent
 * offers.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollViewNestedListView extends ListView{

	public ScrollViewNestedListView(Context context) {
		super(context);
	}
	public ScrollViewNestedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewNestedListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
		// largest size that fits; AT_MOST with that size lets every row count toward the height.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
