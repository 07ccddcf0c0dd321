/*
 * Animation listener that hides the given container once the animation ends, setting it GONE so it
 * no longer takes layout space. Its start and repeat callbacks do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class HideViewAnimationListener implements Animation.AnimationListener
{
    public HideViewAnimationListener(CheckTaskActivity activity, ViewGroup viewGroup)
    {
        this.activity = activity;
        container=viewGroup;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Hiding only at the end keeps the container shown while the animation plays.
        container.setVisibility(View.GONE);
    }
    public final void onAnimationRepeat(Animation animation)
    {
    }
    public final void onAnimationStart(Animation animation)
    {
    }

    final CheckTaskActivity activity;
    final ViewGroup container;

}
