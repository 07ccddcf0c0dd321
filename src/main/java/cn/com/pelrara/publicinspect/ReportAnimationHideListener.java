/*
 * Animation listener that hides a ReportActivity container once its animation ends.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportAnimationHideListener implements AnimationListener {

    final ReportActivity activity;
    final ViewGroup        container;

    public ReportAnimationHideListener (ReportActivity act, ViewGroup container) {
        this.activity = act;
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * GONE is set only at the end, so the container stays visible while the animation plays and
     * afterwards takes no layout space. Start and repeat events change nothing.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        container.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
