/*
 * A horizontal pager: pages go into a LinearLayout inside a HorizontalScrollView, and a mask view
 * above them takes every touch. The mask forwards each event to the scroll view so content follows
 * the finger. On release it steps one page back or forward if the swipe was long enough, then
 * smooth-scrolls to that page's left edge. currentPage is shared by the touch handler and
 * removeAllPageView, and both report changes to the optional listener. addPageView grows the mask
 * so it covers the largest page.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * 水平滚动布局，内部存放多个页面项，滑动时切换当前页
 */
public class HorizontalPager extends FrameLayout
{
	OnPageChangeListener pageChangeListener;
	HorizontalScrollView scrollView;
	LinearLayout pageContainer;
	private View rootView;
	/**
	 * Index into pageContainer's children; the touch handler keeps it within 0..childCount-1 and
	 * removeAllPageView resets it to 0.
	 */
	int currentPage = 0;
	private View scrollMask;

	public HorizontalPager(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public HorizontalPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public HorizontalPager(Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.horizontalpager, null);
		
		// Root width is fixed to the screen width from PublicInspectApp, not to this view's own
		// width.
		LayoutParams fll=new FrameLayout.LayoutParams(PublicInspectApp.getScreenWidth(), LayoutParams.WRAP_CONTENT);
		fll.gravity=Gravity.CENTER;
		super.addView(rootView,fll);
		
		pageContainer = (LinearLayout) rootView.findViewById(R.id.pager_pager);
		scrollView = (HorizontalScrollView) rootView.findViewById(R.id.pager_scroll);
		scrollView.setHorizontalScrollBarEnabled(false);

		scrollMask = (View) rootView.findViewById(R.id.pager_scrollmask);
		currentPage = 0;
		scrollMask.setOnTouchListener(new OnTouchListener()
		{
			float downX;

			public boolean onTouch(View v, MotionEvent event)
			{
				// The event is forwarded first so the scroll view tracks the drag, and its result
				// is returned as the mask's own.
				boolean b = scrollView.dispatchTouchEvent(event);
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						downX = event.getX();
						break;
					case MotionEvent.ACTION_UP:
						float dx = event.getX() - downX;
						// A swipe must pass an eighth of the mask width, using integer division.
						// For example, at width 800 it must exceed 100 px. A negative dx, meaning
						// a leftward swipe, moves to the next page.
						if (Math.abs(dx) > v.getWidth() / 8)
						{
							// Clamped at both ends. For example, on page 2 of 3 pages a left swipe
							// gives min(3, 2) = 2, so nothing changes and the listener is not
							// called.
							int newPage = Math.min(currentPage + (dx < 0 ? 1 : -1), pageContainer.getChildCount() - 1);
							newPage = Math.max(0, newPage);
							if (currentPage != newPage)
							{
								if (pageChangeListener != null)
									pageChangeListener.onPageChange(currentPage, newPage);
								currentPage = newPage;
							}
						}
						// Runs even when the page did not change, so a short swipe snaps back to
						// the current page; the guard skips this when there are no pages.
						if (pageContainer.getChildCount() > 0)
							scrollView.smoothScrollTo(pageContainer.getChildAt(currentPage).getLeft(), 0);
						break;
				}
				return b;
			}
		});
	}

	public void addPageView(View pageView, LinearLayout.LayoutParams param)
	{
		pageContainer.addView(pageView, param);
		ViewGroup.LayoutParams smParam = scrollMask.getLayoutParams();
		// The mask only grows. Raw LayoutParams values are compared, so MATCH_PARENT (-1) or
		// WRAP_CONTENT (-2) never enlarge it.
		if (smParam.width < param.width)
			smParam.width = param.width;
		if (smParam.height < param.height)
			smParam.height = param.height;
	}

	public OnPageChangeListener getOnPageChangeListener()
	{
		return pageChangeListener;
	}

	public void setOnPageChangeListener(OnPageChangeListener pageChangeListener)
	{
		this.pageChangeListener = pageChangeListener;
	}

	/**
	 * 移除布局中的所有项，并将当前项索引置为0
	 */
	public void removeAllPageView()
	{
		// The listener is told about a move to page 0 even when currentPage is already 0 or there
		// are no pages.
		if (this.pageChangeListener != null)
			this.pageChangeListener.onPageChange(currentPage, 0);
		if (pageContainer.getChildCount() > 0)
			scrollView.smoothScrollTo(pageContainer.getChildAt(0).getLeft(), 0);
		currentPage = 0;
		// Removing from the last index down keeps the remaining indexes valid during the loop.
		for (int i = pageContainer.getChildCount() - 1; i >= 0; i--)
			pageContainer.removeViewAt(i);
	}

	public static interface OnPageChangeListener
	{
		void onPageChange(final int oldPage, final int newPage);
	}
}
