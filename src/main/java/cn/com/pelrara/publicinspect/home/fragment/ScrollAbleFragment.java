/*
 * Base for pages placed in a ScrollableLayout; declaring getScrollableView abstract again forces
 * every page to return the inner view that the container scrolls with.
 */
package cn.com.pelrara.publicinspect.home.fragment;

import android.view.View;

import cn.com.pelrara.publicinspect.BaseFragment;

import com.scrollablelayout.ScrollableHelper;

/**
 * 放在可滚动首页（ScrollableLayout）中的页面：提供其内部滚动的视图
 */
public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
	@Override
	public abstract View getScrollableView();
}
