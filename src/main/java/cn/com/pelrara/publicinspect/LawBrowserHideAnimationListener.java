/*
 * Animation callback that sets the given container to GONE when its animation ends. The view stays
 * drawn while the hide animation plays and takes no layout space afterwards.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspect.law.LawBrowserActivity;

public final class LawBrowserHideAnimationListener implements
		Animation.AnimationListener {

	public LawBrowserHideAnimationListener(LawBrowserActivity lawbrowseractivity,
			ViewGroup viewgroup) {
		activity = lawbrowseractivity;
		container = viewgroup;
	}
	@Override
	public final void onAnimationStart(Animation animation) {

	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Hiding at the end rather than the start keeps the view on screen for the whole
		// animation.
		container.setVisibility(View.GONE);

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	final LawBrowserActivity activity;
	final ViewGroup container;
}
