/*
 * Callback taking an ObservableScrollView together with its new and old x and y scroll positions.
 */
package cn.com.pelrara.publicinspect.widget;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx,
			int oldy);
}
