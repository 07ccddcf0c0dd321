/*
 * On page selection, makes the selected fragment's scroll view the scrollable layout's current
 * container and stores the index as the activity's current page.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class HomePagerScrollListener implements ViewPager.OnPageChangeListener
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;

	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public HomePagerScrollListener(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public final void onPageSelected(int index)
	{
		// index must be a valid position in activity.fragments, whose order must follow the
		// pager's pages.
		HomeActivity.getScrollableLayout(activity).getHelper().setCurrentScrollableContainer(
				activity.fragments.get(index).getScrollableView());
		HomeActivity.setCurrentPage(activity, index);
	}

	@Override
	public final void onPageScrollStateChanged(int index)
	{
	}
}
