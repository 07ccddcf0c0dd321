/*
 * ViewPager listener that records the selected page index on its DownHolderFragment and ignores
 * the scroll callbacks.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspect.home.DownHolderFragment;

public final class DownHolderPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final DownHolderFragment fragment;

  public DownHolderPageChangeListener(DownHolderFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onPageScrollStateChanged(int arg0)
  {
  }

  public void onPageScrolled(int arg0, float arg1, int arg2)
  {
  }

  /**
   * arg0 is the position of the newly selected page, passed straight to setCurrentPage.
   */
  public void onPageSelected(int arg0)
  {
    DownHolderFragment.setCurrentPage(this.fragment, arg0);
  }
}
