/*
 * Lets a grid measure to its full height, so every row shows when the grid sits inside a scrolling
 * list.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/*************************************************************************
说明：解决GridView数据显示不全
*************************************************************************/
public class MoreGridView extends GridView 
{
	public MoreGridView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// AT_MOST with the largest size a MeasureSpec can hold (its top two bits store the mode)
		// lets the grid grow as tall as all its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
