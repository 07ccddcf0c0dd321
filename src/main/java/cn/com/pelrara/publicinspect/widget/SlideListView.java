/*
 * Two-pane horizontal slider. Child 0, the menu, is laid out at x 0 and child 1, the main screen,
 * directly to its right, and the view scrolls its own content to show one or the other. Touches
 * are intercepted only after a horizontal drag beyond four times the touch slop, and are then
 * scrolled by hand in onTouchEvent. On release, a fling or the scroll position picks a screen,
 * snapToScreen starts a Scroller animation, and computeScroll drives it and commits currentScreen
 * once it ends. The listener is told of each drag step and each snap.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlideListView extends ViewGroup {


	public static final int SCREEN_MENU = 0;
	public static final int SCREEN_MAIN = 1;

	/** The current screen */
	private int currentScreen = SCREEN_MENU;

	/** Touch event state: 0 idle, 1 dragging or scrolling */
	public int mTouchState = 0;

	/** The screen being scrolled to, or -1 when no scroll is pending. */
	private int targetScreen = -1;

	/** Slide distance threshold */
	private int touchSlop;

	/**
	 * lastX advances on every drag step so each move scrolls only by that event's distance; lastY
	 * is set only on a down.
	 */
	private float lastX;
	private float lastY;

	/**
	 * Animates snaps, and computeScroll reads it each frame; if it is still running on
	 * ACTION_DOWN, the touch starts out already dragging.
	 */
	private Scroller scroller = new Scroller(getContext());

	private boolean locked;

	/**
	 * True from a down until the first qualifying horizontal move, so the current screen's long
	 * press is cancelled at most once per gesture.
	 */
	private boolean pendingLongPress;

	/**
	 * Created lazily on the first handled touch and recycled after a release that ended a drag.
	 */
	private VelocityTracker velocityTracker;

	private SlideListViewListener slideListener;

	public void setSlideListener(SlideListViewListener slideListener) {
		this.slideListener = slideListener;
	}

	/**
	 * Callbacks for slide events
	 */
	public interface SlideListViewListener {
		public void doEnterMain();

		public void doLeaveMain();

		public void doMoveLeft();

		public void doMoveRight();
	}

	public SlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public SlideListView(Context context) {
		this(context, null, 0);
	}

	public SlideListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureViews(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Child 0 gets the parent's specs as they are, and child 1's width is based on child 0's
	 * layout-params width; at least two children must exist, or getChildAt returns null.
	 */
	public void measureViews(int widthMeasureSpec, int heightMeasureSpec) {
		View view1 = getChildAt(0);
		view1.measure(widthMeasureSpec, heightMeasureSpec);

		View view2 = getChildAt(1);
		int width = view1.getLayoutParams().width;
		// The pixel sum is only a size hint: the spec leaves the main screen's width unbounded, and
		// a negative layout width such as match_parent can't turn it into another mode.
		view2.measure(MeasureSpec.makeMeasureSpec(width + view2.getLeft() + view2.getRight(), MeasureSpec.UNSPECIFIED), heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() != 2) {
			throw new IllegalStateException("The childCount of SlidingMenu must be 2");
		}

		// Child 0 spans x 0 to its measured width and child 1 starts at that edge, so a scroll
		// equal to the menu width, say 300 px, brings the main screen's left edge to the view's
		// left.
		View view1 = getChildAt(0);
		int left = 0;
		int right = view1.getMeasuredWidth();
		view1.layout(left, 0, right, view1.getMeasuredHeight());

		View view2 = getChildAt(1);
		int left1 = right;
		int right1 = view2.getMeasuredWidth() + left1;
		getWidth();
		getHeight();
		view2.layout(left1, 0, right1, view2.getMeasuredHeight());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Each pane becomes clickable, so its whole area takes touch events even where it holds no
		// clickable content.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setFocusable(true);
			child.setClickable(true);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While locked, every gesture is intercepted and then consumed by onTouchEvent, so
		// children receive none.
		if (locked) {
			return true;
		}
		// menu opened & need not to close
		if (getScrollX() < getChildAt(0).getRight() && currentScreen == SCREEN_MENU) {
			// With the menu as the current screen and the scroll not past its right edge, children
			// get every touch and no drag starts here.
			return false;
		}

		final int action = ev.getAction();

		// Once a drag has begun, later moves go straight to onTouchEvent without testing the slop
		// again.
		if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != 0)) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				pendingLongPress = true;
				// A touch landing while a snap animation is still running is treated as a drag at
				// once.
				mTouchState = scroller.isFinished() ? 0 : 1;
				break;

			case MotionEvent.ACTION_MOVE:
				int diffX = (int) Math.abs(x - lastX);
				int diffY = (int) Math.abs(y - lastY);
				// The slop is quadrupled; for example, a scaled slop of 8 px needs more than 32 px
				// of horizontal travel.
				boolean xMoved = diffX > touchSlop * 4;

				if (xMoved) {
					mTouchState = 1;
					enableChildDrawingCache();

					if (pendingLongPress) {
						pendingLongPress = false;
						// Cancels the pending long press on the current screen's child so the drag
						// doesn't also trigger it.
						getChildAt(currentScreen).cancelLongPress();
					}
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				disableChildDrawingCache();
				mTouchState = 0;
				pendingLongPress = false;
				break;
		}
		return mTouchState != 0;
	}

	private void enableChildDrawingCache() {
		for (int i = 0, count = getChildCount(); i < count; i++)
			getChildAt(i).setDrawingCacheEnabled(true);
	}

	private void disableChildDrawingCache() {
		for (int i = 0, count = getChildCount(); i < count; i++)
			getChildAt(i).setDrawingCacheEnabled(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (locked) {
			return true;
		}

		// menu opened & need not to close
		if (getScrollX() < getChildAt(0).getRight() && currentScreen == SCREEN_MENU) {
			return false;
		}

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Stops an in-flight snap so the finger takes over from the current scroll
				// position.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastX = x;
				break;

			case MotionEvent.ACTION_MOVE:
				if (mTouchState == 1) {
					// deltaX is positive when the finger moves left.
					int deltaX = (int) (lastX - x);
					lastX = x;
					if (deltaX < 0) {// finger moves right, reveal the menu
						// Right drags stop at scroll 0; a step that would pass it is dropped whole
						// rather than clamped.
						if (getScrollX() + deltaX >= 0) {
							scrollBy(deltaX, 0);
							slideListener.doMoveRight();
						}
					} else if (deltaX > 0) {// finger moves left, reveal the main screen
						// Left drags may go on until two thirds of the menu width plus the view
						// width remain before child 1's right edge; for example, right 780, scroll
						// 0, menu 300 and width 480 give 780-0-200-480 = 100 px more.
						int availableToScroll = getChildAt(1).getRight() - getScrollX() - getChildAt(0).getRight() * 2 / 3 - getWidth();
						if (availableToScroll > 0) {
							scrollBy(Math.min(availableToScroll, deltaX), 0);
							slideListener.doMoveLeft();
						}
					}
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				mTouchState = 0;
				break;

			case MotionEvent.ACTION_UP:
				if (mTouchState == 1) {
					// A unit of 1000 gives pixels per second; a fling faster than 1000 px/s toward
					// the other screen switches to it, and anything slower falls back to
					// position-based snapping.
					velocityTracker.computeCurrentVelocity(1000);
					
					int velocityX = (int) velocityTracker.getXVelocity();
					if (velocityX > 1000 && currentScreen == 1) {
						// snap to previous screen
						snapToScreen(currentScreen - 1);
					} else if (velocityX < -1000 && currentScreen == 0) {
						// snap to next screen
						snapToScreen(currentScreen + 1);
					} else {
						snapToDestination();
					}
					// The tracker is released only after a drag; touches that never dragged keep
					// adding to the same tracker.
					if (this.velocityTracker != null) {
						this.velocityTracker.recycle();
						this.velocityTracker = null;
					}
				}
				mTouchState = 0;
				break;
		}

		return mTouchState != 0;
	}

	@Override
	public void computeScroll() {
		// Each frame while the Scroller runs moves to its current position, and the scrollTo
		// override posts an invalidate, so this callback keeps coming until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
		} else if (targetScreen != -1) {
			currentScreen = Math.max(0, Math.min(targetScreen, getChildCount() - 1));
			targetScreen = -1;
			disableChildDrawingCache();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		postInvalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int offset = getScrollX();
		super.dispatchDraw(canvas);
		canvas.translate(offset, 0);
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		// When focus can't move left or right inside a pane, the view snaps to the neighboring
		// screen instead; other directions, and moves at either end, fall back to the default.
		if (direction == View.FOCUS_LEFT) {
			if (getCurrentScreen() > 0) {
				snapToScreen(getCurrentScreen() - 1);
				return true;
			}
		} else if (direction == View.FOCUS_RIGHT) {
			if (getCurrentScreen() < getChildCount() - 1) {
				snapToScreen(getCurrentScreen() + 1);
				return true;
			}
		}
		return super.dispatchUnhandledMove(focused, direction);
	}

	protected void snapToScreen(int whichScreen) {
		enableChildDrawingCache();
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		boolean changingScreens = whichScreen != currentScreen;
		targetScreen = whichScreen;

		View focusedChild = getFocusedChild();
		// Clears focus from the pane being left so it doesn't keep focus while off screen.
		if (focusedChild != null && changingScreens && focusedChild == getChildAt(currentScreen)) {
			focusedChild.clearFocus();
		}

		// The destination is the screen index times the menu width, giving 0 for the menu and the
		// menu width for main; when main is already current, the target is two thirds of that, so
		// a 300 px menu gives 200 for main and still 0 for the menu.
		final int newX = whichScreen * getChildAt(SCREEN_MENU).getWidth();
		int delta = newX - getScrollX();
		if (currentScreen == SCREEN_MAIN) {
			delta = newX * 2 / 3 - getScrollX();
		}
		// The duration is two milliseconds per pixel, so a 300 px move lasts 600 ms; a delta of 0
		// still starts a scroll, which lets computeScroll commit the target.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
		// Listener calls fire when the snap starts, not when it finishes.
		if (whichScreen == SCREEN_MAIN && slideListener != null) {
			slideListener.doEnterMain();
		} else if (whichScreen == SCREEN_MENU && slideListener != null) {
			slideListener.doLeaveMain();
		}
	}

	protected void snapToDestination() {
		// Nothing happens at scroll 0. Any positive scroll gives (scroll + 1.5 widths) / width of
		// at least 1; for example, width 300 and scroll 100 give 550/300 = 1, so main is chosen.
		if (getScrollX() > 0) {
			final int screenWidth = getChildAt(0).getWidth();
			final int whichScreen = (getScrollX() + screenWidth + screenWidth / 2) / screenWidth;// 四舍五入
			snapToScreen(whichScreen);
		}
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public boolean isMainScreenShowing() {
		return currentScreen == SCREEN_MAIN;
	}

	public void openMenu() {
		// currentScreen is set before snapping, so snapToScreen sees no change of screen and
		// clears no focus.
		currentScreen = SCREEN_MENU;
		snapToScreen(currentScreen);
	}

	public void closeMenu() {
		// Because main is already current inside snapToScreen, the target is two thirds of the
		// menu width, not its full width.
		currentScreen = SCREEN_MAIN;
		snapToScreen(currentScreen);
	}

	public void unlock() {
		locked = false;
	}

	public void lock() {
		// While locked, both touch methods return true at once, consuming every touch and blocking
		// both drags and child taps.
		locked = true;
	}
}
