// Stand-in for the ScrollableLayout library's ScrollableHelper (modified copy): tracks the inner scrolling view.
package com.scrollablelayout;

import android.view.View;

public class ScrollableHelper {
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private View scrollableView;

    public void setCurrentScrollableContainer(View view) {
        scrollableView = view;
    }

    /** True when the inner view is at its top, so the header may come back down. */
    public boolean isTop() {
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }
}
