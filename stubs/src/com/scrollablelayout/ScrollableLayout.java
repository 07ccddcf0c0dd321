// Stand-in for the ScrollableLayout library (modified copy): a vertical layout whose first child scrolls away.
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/** Dragging up hides the header before the inner view scrolls; dragging down shows it once the inner view is at its top. */
public class ScrollableLayout extends LinearLayout {
    /** True while the header is fully scrolled away. */
    public boolean flag3;
    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    private int maxY;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxY = header.getMeasuredHeight();
        }
        // Room for the header plus a full-height content area below it.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        y = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, y);
        flag3 = maxY > 0 && y == maxY;
    }

    private boolean canScroll(float dy) {
        return dy > 0 ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = lastY - ev.getY();
            if (Math.abs(dy) > touchSlop && canScroll(dy)) {
                dragging = true;
                lastY = ev.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = lastY - ev.getY();
            lastY = ev.getY();
            if (canScroll(dy)) {
                scrollBy(0, (int) dy);
            }
        } else if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // No fling follows the lift here; the library's layout keeps scrolling at the finger's
            // speed.
            dragging = false;
        }
        return true;
    }
}
