/*
 * Side menu built on a horizontal scroll view. initViews places the child screens side by side,
 * hidden, in the first child layout, and registers a one-shot layout listener that sizes them
 * through SizeCallBack once the scroll view has been measured. That listener records scrollOffset
 * as the first child's width, and clickMenuBtn then toggles between scroll x 0 and scrollOffset
 * with smoothScrollTo. User touches never scroll the view. The static getters take an untyped
 * object and cast it, so passing any other type throws ClassCastException.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.MenuScrollRunnable;
import cn.com.pelrara.publicinspect.widget.callback.SizeCallBack;

/**
 * 侧滑菜单：点击菜单按钮在露出菜单与收起菜单之间切换
 */
public class MenuHorizontalScrollView extends HorizontalScrollView {

	/** 菜单展开时内容视图仍露出的宽度（加在菜单按钮宽度上） */
	public static int ENLARGE_WIDTH = 80;

	private ListView menu;
	/**
	 * Flipped by every clickMenuBtn; the layout listener resets it to false after sizing.
	 */
	private boolean menuOut = false;
	/**
	 * Scroll distance in pixels between the two positions, set to the first child's width after
	 * the first layout; 0 until then.
	 */
	private int scrollOffset;

	public MenuHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalFadingEdgeEnabled(false);
	}

	/**
	 * children加入第一个子布局，尺寸在布局完成后由sizeCallBack给出
	 */
	public void initViews(View[] children, SizeCallBack sizeCallBack, ListView menu) {
		this.menu = menu;
		// Requires the layout to give this view a ViewGroup as its only child, because the screens
		// are added to it.
		ViewGroup parent = (ViewGroup) getChildAt(0);
		for (View child : children) {
			child.setVisibility(View.INVISIBLE);
			parent.addView(child);
		}
		// The scroll view and the menu start invisible; onGlobalLayout makes only the children
		// visible again.
		setVisibility(View.INVISIBLE);
		menu.setVisibility(View.INVISIBLE);
		// The listener fires on the next layout pass, so the children get their final sizes only
		// after this view has been measured.
		getViewTreeObserver().addOnGlobalLayoutListener(new MenuOnGlobalLayoutListener(this, parent, children, sizeCallBack));
	}

	/** 菜单按钮点击时切换菜单 */
	public void setMenuBtn(Button menuBtn) {
		menuBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clickMenuBtn();
			}
		});
	}

	/** 菜单收起时滚到内容视图，展开时滚回最左 */
	public void clickMenuBtn() {
		// The target comes from the old menuOut before it is flipped. Example with scrollOffset
		// 400: the first click (menuOut false) scrolls to 0 and sets menuOut to true; the next
		// click scrolls to 400 and sets it back to false.
		smoothScrollTo(menuOut ? scrollOffset : 0, 0);
		menuOut = !menuOut;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 只能通过菜单按钮切换，不跟随手指滑动
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false leaves every touch unhandled by this view, so dragging cannot scroll it.
		return false;
	}

	public static View getScrollTarget(Object scrollView) {
		return (MenuHorizontalScrollView) scrollView;
	}

	public static int getScrollOffset(Object scrollView) {
		return ((MenuHorizontalScrollView) scrollView).scrollOffset;
	}

	public static View getCompanionView(Object scrollView) {
		return ((MenuHorizontalScrollView) scrollView).menu;
	}

	/**
	 * 第一次布局完成后按sizeCallBack重设各子视图尺寸，记下滚动距离（第一个子视图的宽度）
	 */
	public static class MenuOnGlobalLayoutListener implements OnGlobalLayoutListener {
		public final MenuHorizontalScrollView scrollView;
		private final ViewGroup parent;
		private final View[] children;
		private final SizeCallBack sizeCallBack;

		public MenuOnGlobalLayoutListener(MenuHorizontalScrollView scrollView, ViewGroup parent, View[] children, SizeCallBack sizeCallBack) {
			this.scrollView = scrollView;
			this.parent = parent;
			this.children = children;
			this.sizeCallBack = sizeCallBack;
		}

		@Override
		public void onGlobalLayout() {
			// Removed first so that the re-adding below, which triggers another layout, does not
			// run this listener again.
			scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			// The callback is told that layout is done before it is asked for any size.
			sizeCallBack.onGlobalLayout();
			// The scroll view's measured size is passed to the callback for each child; dims
			// receives width then height in pixels.
			int width = scrollView.getMeasuredWidth(), height = scrollView.getMeasuredHeight();
			int[] dims = new int[2];
			// Children are removed and added back with the sizes written into dims, rather than
			// being resized in place.
			parent.removeAllViews();
			for (int i = 0; i < children.length; i++) {
				sizeCallBack.getViewSize(i, width, height, dims);
				children[i].setVisibility(View.VISIBLE);
				parent.addView(children[i], dims[0], dims[1]);
			}
			// The first child's width becomes the scroll distance: a 400 px first child gives a
			// scrollOffset of 400.
			scrollView.scrollOffset = children[0].getLayoutParams().width;
			scrollView.menuOut = false;
			// Posted so it runs after the layout caused by re-adding the children; the runnable
			// receives this listener and, through it, the scroll view.
			scrollView.post(new MenuScrollRunnable(this));
		}
	}
}
