/*
 * Applies a menu scroll view's offset and then reveals its views, reaching them through the layout
 * listener that created this runnable.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.widget.MenuHorizontalScrollView;

public final class MenuScrollRunnable implements Runnable {
    public MenuScrollRunnable(MenuHorizontalScrollView.MenuOnGlobalLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Scrolls horizontally by the offset before the views are made visible, so they first
        // appear already at that position.
        MenuHorizontalScrollView.getScrollTarget(this.listener.scrollView).scrollBy(MenuHorizontalScrollView.getScrollOffset(this.listener.scrollView), 0);
        MenuHorizontalScrollView.getScrollTarget(this.listener.scrollView).setVisibility(View.VISIBLE);
        MenuHorizontalScrollView.getCompanionView(this.listener.scrollView).setVisibility(View.VISIBLE);
    }

    final MenuHorizontalScrollView.MenuOnGlobalLayoutListener listener;
}
