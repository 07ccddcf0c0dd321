/*
 * When a pager page is selected, points the scrollable layout at that page's fragment scroll view,
 * so vertical scrolling follows the visible page. It also records the page number in the activity.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class HomePagerChangeListener implements ViewPager.OnPageChangeListener
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;

	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public HomePagerChangeListener(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public final void onPageSelected(int number)
	{
		// The page number is used directly as an index into activity.fragments, so fragment order
		// must match pager order.
		HomeActivity.getScrollableLayout(activity).getHelper().setCurrentScrollableContainer(
				activity.fragments.get(number).getScrollableView());
		HomeActivity.setCurrentPage(activity, number);
	}

	@Override
	public final void onPageScrollStateChanged(int arg0)
	{
	}
}
