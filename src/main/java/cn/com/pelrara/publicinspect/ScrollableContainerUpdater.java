/*
 * Makes the first fragment's scroll view the initial scrollable container, since page-selection
 * listeners fire only on later page changes. activity.fragments must not be empty.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class ScrollableContainerUpdater implements Runnable
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;

	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public ScrollableContainerUpdater(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// 指定当前滑动控件
		HomeActivity.getScrollableLayout(activity).getHelper().setCurrentScrollableContainer(
				activity.fragments.get(0).getScrollableView());
	}
}
