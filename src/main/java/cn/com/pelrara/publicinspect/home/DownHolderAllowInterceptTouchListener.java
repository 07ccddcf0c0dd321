/*
 * Releases a child's claim on the touch stream. On every event it lets the parent intercept
 * touches again, so a scrolling container can take over the gesture.
 */
package cn.com.pelrara.publicinspect.home;

import android.view.MotionEvent;
import android.view.View;

import cn.com.pelrara.publicinspect.DownHolderPageTouchListener;

/**
 * Touch listener that gives interception control back to the parent view on every touch.
 */
public class DownHolderAllowInterceptTouchListener implements View.OnTouchListener {
    final DownHolderPageTouchListener pageListener;

    public DownHolderAllowInterceptTouchListener(final DownHolderPageTouchListener listener) {
        pageListener = listener;
    }


    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Let the parent intercept touch events again
        v.getParent()
                .requestDisallowInterceptTouchEvent(false);
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }
}
