/*
 * Animation listener that shows a container once its animation ends.
 */
package cn.com.pelrara.publicinspect;

import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class VisibleOnAnimationListener implements Animation.AnimationListener {
	final SelfDealActivity activity;
	final ViewGroup container;
	
	public VisibleOnAnimationListener(SelfDealActivity selfdealactivity, ViewGroup viewgroup)
	{
		activity = selfdealactivity;
		container = viewgroup;
	}

	public final void onAnimationEnd(Animation animation)
	{
		// 0 is View.VISIBLE, so the container appears only after the animation finishes, mirroring
		// how GoneOnAnimationListener hides one.
		container.setVisibility(0);
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
