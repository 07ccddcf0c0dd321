/*
 * Animation listener that makes a ReportActivity container visible once its animation ends.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportAnimationShowListener implements AnimationListener {

    final ReportActivity activity;
    final ViewGroup        container;

    public ReportAnimationShowListener (ReportActivity act, ViewGroup container) {
        this.activity = act;
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * The container turns visible only after the animation finishes. Start and repeat events
     * change nothing.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
