/*
 * Tracks the guide pager: it moves the page dot and signals the activity's handler when the last
 * guide image is entered or left.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class LoginPageChangeListener implements OnPageChangeListener {

	final LoginActivity activity;

	LoginPageChangeListener (LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.moveDot(position);
		// With four images, selecting index 3 sends what 0 after 500 ms, and moving from 3 back to
		// 2 sends what 1 after 100 ms.
		if (position == activity.guideImages.length - 1) {
			activity.handler.sendEmptyMessageDelayed(0, 500L);
		} else if (activity.currentPage == activity.guideImages.length - 1) {
			activity.handler.sendEmptyMessageDelayed(1, 100L);
		}
		// Updated last so the check above still sees the previous page.
		activity.currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
