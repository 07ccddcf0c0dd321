/*
 * Animation callback that sets the given container to VISIBLE when its animation ends. The start
 * and repeat callbacks do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspect.law.LawBrowserActivity;

public final class LawBrowserShowAnimationListener implements
		Animation.AnimationListener {

	public LawBrowserShowAnimationListener(LawBrowserActivity lawBrowserActivity,
			ViewGroup viewgroup) {
		activity = lawBrowserActivity;
		container = viewgroup;
	}
	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Until this runs, the container keeps whatever visibility it had before the animation
		// started.
		container.setVisibility(View.VISIBLE);

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	final LawBrowserActivity activity;
	final ViewGroup container;
}
