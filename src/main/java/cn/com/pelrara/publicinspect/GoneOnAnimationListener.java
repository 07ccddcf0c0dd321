/*
 * Animation listener that hides a container once its animation finishes.
 */
package cn.com.pelrara.publicinspect;

import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class GoneOnAnimationListener implements Animation.AnimationListener {
	final SelfDealActivity activity;
	final ViewGroup container;
	
	public GoneOnAnimationListener(SelfDealActivity selfdealactivity, ViewGroup viewgroup)
	{
		activity = selfdealactivity;
		container = viewgroup;
	}

	public final void onAnimationEnd(Animation animation)
	{
		// 8 is View.GONE, so the container stops taking layout space. Hiding it only at the end
		// lets the animation play visibly first.
		container.setVisibility(8);
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
