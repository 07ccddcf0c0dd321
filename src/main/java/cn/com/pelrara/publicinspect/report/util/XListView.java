package cn.com.pelrara.publicinspect.report.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that measures itself tall enough for all its rows, so it does not need to scroll by
 * itself.
 */
public class XListView extends ListView
{
	private int cachedHeight = 0;

	public XListView(Context context)
	{
		super(context);
	}

	public XListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Important: call super method first, in order that initialization of
		// field "mMeasuredWidth" and "mMeasuredHeight" is completed
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		// Height of one row including divider, times the number of rows
		int childWidth = getMeasuredHeight() + getDividerHeight() - (getListPaddingTop() + getListPaddingBottom() + getVerticalFadingEdgeLength() * 2);
		// This assumes every row is as tall as the one measured. Example: measured height 60 plus
		// divider 1 with no padding gives 61 per row, so 5 rows give 305.
		int height = getListPaddingTop() + getListPaddingBottom() + childWidth * getCount();
		// With no rows the height is 0, not just the padding.
		if (getCount() == 0)
		{
			setMeasuredDimension(getMeasuredWidth(), 0);
		}
		else
		{
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}
}
