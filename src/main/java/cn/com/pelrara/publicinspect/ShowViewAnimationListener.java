/*
 * Animation listener that makes the given container visible only when the animation ends; its
 * start and repeat callbacks do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class ShowViewAnimationListener implements
		android.view.animation.Animation.AnimationListener {

	public ShowViewAnimationListener(CheckTaskActivity activity, ViewGroup viewGroup) {
		this.activity = activity;
		container=viewGroup;
	}

	public final void onAnimationEnd(Animation animation) {
		// Until this runs, the container keeps its earlier visibility, so a GONE container stays
		// hidden for the whole animation.
		container.setVisibility(View.VISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {

	}

	final CheckTaskActivity activity;
	final ViewGroup container;

}
