/*
 * Scrollable picker wheel. The adapter supplies item strings, currentItem is the centered one, and
 * scrollingOffset is the pixel shift of the drawing from its resting place. Drags go through the
 * GestureDetector straight into doScroll, while flings start the Scroller and send MESSAGE_SCROLL
 * to the WheelScrollHandler; the static accessors expose the scroller, lastScrollY and the handler
 * outside this class. On release, justify animates to the nearest item with MESSAGE_JUSTIFY, and
 * finishScrolling clears the offset. Every change of currentItem notifies the registered listeners
 * with the old and new index.
 */
package cn.com.pelrara.publicinspect.widget.datetimepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import cn.com.pelrara.publicinspect.WheelScrollHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of adapter items; the middle one of the five shown is the current item.
 */
public class WheelView extends View {
	/**
	 * Message codes for animationHandler, one for fling progress and one for the snap after
	 * release; onDown removes both to stop a running animation.
	 */
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;
	/**
	 * Five rows fill the measured height; onDraw also paints one extra row above and below so that
	 * rows sliding in are already drawn.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/** Text size in pixels, set by WheelMain from the screen height. */
	public int TEXT_SIZE;
	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	/**
	 * Pixels the items are drawn shifted from rest, where positive moves them down; doScroll keeps
	 * it below one row height except at the list ends.
	 */
	private int scrollingOffset;
	private boolean scrollingPerformed;
	/**
	 * Last scroller Y seen during a fling, in the same pixel units as currentItem times the row
	 * height.
	 */
	private int lastScrollY;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Handler animationHandler = new WheelScrollHandler(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent e) {
				// A touch during an animation halts it and cancels pending frames, so the finger
				// takes over from the present offset.
				if (scrollingPerformed) {
					scroller.forceFinished(true);
					animationHandler.removeMessages(MESSAGE_SCROLL);
					animationHandler.removeMessages(MESSAGE_JUSTIFY);
				}
				return true;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollingPerformed = true;
				// distanceY is the previous position minus the current one, so negating it gives
				// the finger movement: dragging down gives a positive delta.
				doScroll(WheelView.this, (int) -distanceY);
				return true;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The fling starts from an absolute position: currentItem times the row height
				// plus the current offset.
				lastScrollY = currentItem * getItemHeight() + scrollingOffset;
				// Cyclic wheels use Integer.MAX_VALUE bounds in both directions so the fling
				// effectively never stops at a bound; otherwise the range is 0 to count times the
				// row height.
				int maxY = cyclic ? 0x7FFFFFFF : adapter.getItemsCount() * getItemHeight();
				// Velocity is halved and negated to match the drag direction.
				scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, cyclic ? -maxY : 0, maxY);
				animationHandler.sendEmptyMessage(MESSAGE_SCROLL);
				return true;
			}
		});
		// Long press is off so that holding the finger still does not stop later scroll callbacks.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public static Scroller getScroller(WheelView view) {
		return view.scroller;
	}

	public static int getLastScrollY(WheelView view) {
		return view.lastScrollY;
	}

	public static void setLastScrollY(WheelView view, int y) {
		view.lastScrollY = y;
	}

	public static Handler getAnimationHandler(WheelView view) {
		return view.animationHandler;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Keeps currentItem in range for a shorter adapter, and sets it to 0 for an empty one;
		// listeners are not told of this change.
		if (currentItem >= adapter.getItemsCount()) currentItem = Math.max(0, adapter.getItemsCount() - 1);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) return;
		int count = adapter.getItemsCount();
		// Out-of-range input is dropped on a plain wheel and wrapped on a cyclic one: with 12
		// items, -1 becomes ((-1 % 12) + 12) % 12 = 11, and 13 becomes 1.
		if (index < 0 || index >= count) {
			if (!cyclic) return;
			index = ((index % count) + count) % count;
		}
		// Setting the same index gives no notification and no redraw.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, index);
			invalidate();
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemHeight() {
		// Rows are 1.5 times the text size: an 18 px font gives 27 px rows.
		return textSize() * 3 / 2;
	}

	private int textSize() {
		return TEXT_SIZE > 0 ? TEXT_SIZE : (int) (18 * getResources().getDisplayMetrics().density);
	}

	/** Moves the wheel by delta pixels, changing the current item for every whole item passed. */
	public static void doScroll(WheelView view, int delta) {
		// Example with a row height of 27, currentItem 5, offset 0 and delta 60: the offset
		// becomes 60, count is 2 and pos is 3. After setCurrentItem(3) the offset is 60 - 54 = 6,
		// so the leftover of less than one row stays.
		view.scrollingOffset += delta;
		int itemHeight = view.getItemHeight();
		// Integer division truncates toward zero, so count has the same sign as the offset.
		int count = view.scrollingOffset / itemHeight;
		int pos = view.currentItem - count;
		int items = view.adapter.getItemsCount();
		if (view.cyclic && items > 0) {
			// Cyclic wheels wrap pos instead of clamping it.
			pos = ((pos % items) + items) % items;
		} else if (pos < 0) {
			// At the top end, count is cut to the rows actually available so that the subtraction
			// below removes only those: with currentItem 1 and count 3, pos would be -2, so count
			// becomes 1 and pos 0.
			count = view.currentItem;
			pos = 0;
		} else if (pos >= items) {
			// At the bottom end, count is cut the same way so pos lands on the last item.
			count = view.currentItem - items + 1;
			pos = items - 1;
		}
		int offset = view.scrollingOffset;
		view.setCurrentItem(pos);
		// The offset loses exactly the whole rows that were turned into item changes.
		view.scrollingOffset = offset - count * itemHeight;
		// At either end of a plain wheel, any leftover pull past the end is dropped so that the
		// first or last item cannot be dragged off center.
		if (!view.cyclic && (pos == 0 && view.scrollingOffset > 0 || pos == items - 1 && view.scrollingOffset < 0)) {
			view.scrollingOffset = 0;
		}
		view.invalidate();
	}

	/** Scrolls the rest of the way to the nearest item after a drag or fling ends. */
	public static void justify(WheelView view) {
		// Reset to match the snap scroll below, which starts at Y 0.
		view.lastScrollY = 0;
		int offset = view.scrollingOffset;
		int itemHeight = view.getItemHeight();
		// canMove asks whether a neighbor exists in the direction of the offset: a positive offset
		// needs an item before the current one, and zero or negative needs one after.
		boolean canMove = offset > 0 ? view.currentItem > 0 : view.currentItem < view.adapter.getItemsCount() - 1;
		// When the offset is more than half a row and a neighbor exists, or the wheel is cyclic,
		// the snap goes to that neighbor. With a row height of 27 and offset 16, the offset
		// becomes 16 - 28 = -12.
		if ((view.cyclic || canMove) && Math.abs(offset) > itemHeight / 2) {
			offset += offset < 0 ? itemHeight + 1 : -(itemHeight + 1);
		}
		// A remainder of at most 1 px is not animated; the wheel simply settles.
		if (Math.abs(offset) > 1) {
			// A 400 ms snap, stepped by animationHandler through MESSAGE_JUSTIFY.
			view.scroller.startScroll(0, 0, 0, offset, 400);
			view.animationHandler.sendEmptyMessage(MESSAGE_JUSTIFY);
		} else {
			view.finishScrolling();
		}
	}

	public void finishScrolling() {
		scrollingPerformed = false;
		scrollingOffset = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(textSize());
		// Width is counted in characters: the widest item (2 without an adapter) plus twice the
		// label length, plus 2 more below, each as wide as "0".
		int chars = (adapter != null ? adapter.getMaximumLength() : 2) + (label != null ? label.length() * 2 : 0);
		int width = (int) (paint.measureText("0") * (chars + 2));
		// Height is five rows, so 27 px rows give 135 px.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) return;
		int itemHeight = getItemHeight(), centerY = getHeight() / 2, count = adapter.getItemsCount();
		paint.setTextSize(textSize());
		paint.setTextAlign(Paint.Align.CENTER);
		// i runs from -3 to 3: the five visible rows plus one partly shown row at each edge.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) index = ((index % count) + count) % count;
			else if (index < 0 || index >= count) continue;
			String text = adapter.getItem(index);
			// The label is appended only to the center row.
			if (i == 0 && label != null) text += label;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Each row is placed at centerY + i rows + offset, and subtracting the mean of ascent
			// and descent centers the glyphs on that point.
			float y = centerY + i * itemHeight + scrollingOffset - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
		paint.setColor(Color.LTGRAY);
		// Two lines one row apart frame the selection band around the center row.
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) return true;
		// A release that the detector does not consume, such as the end of a slow drag, snaps the
		// wheel. A fling's release is consumed and does not reach justify here.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify(this);
		}
		return true;
	}
}
