package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores the IllegalArgumentException which
 * onInterceptTouchEvent may throw and then does not intercept the event.
 */
public class HackyViewPager extends ViewPager
{

	public HackyViewPager(Context context)
	{
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Returns false when the parent throws, so the event is not taken from child views.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean isIntercepted = false;
		try
		{
			isIntercepted = super.onInterceptTouchEvent(ev);
		}
		catch (IllegalArgumentException e)
		{
			// The exception is swallowed after printing and the gesture keeps going.
			e.printStackTrace();
		}
		return isIntercepted;
	}

}
