/*
 * ViewPager listener that records the selected page on DownHolderFragment. It also attaches a new
 * DownHolderAllowInterceptTouchListener to the scrollable view of the fragment at that page.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspect.home.DownHolderFragment;
import cn.com.pelrara.publicinspect.home.DownHolderAllowInterceptTouchListener;

public final class DownHolderPageTouchListener
  implements ViewPager.OnPageChangeListener
{
  final DownHolderFragment fragment;

  public DownHolderPageTouchListener(DownHolderFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onPageScrollStateChanged(int arg0)
  {
  }

  public void onPageScrolled(int arg0, float arg1, int arg2)
  {
  }

  public void onPageSelected(int arg0)
  {
    DownHolderFragment.setCurrentPage(this.fragment, arg0);
    // The same position indexes fragments, so fragments must line up with the pager's pages. Each
    // selection replaces any earlier touch listener on that view.
    this.fragment.fragments.get(arg0).getScrollableView().setOnTouchListener(new DownHolderAllowInterceptTouchListener(this));
  }
}
