/*
 * Animates a page turn between two bitmaps under touch. The side of the first touch picks the
 * direction, moves shift the sliding page, and release animates the rest with a Scroller.
 * calcCornerXY must run before the touch events so DragToRight is known. When the turn finishes,
 * the next bitmap becomes the current one.
 */
package cn.com.pelrara.publicinspect.law;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 翻页视图：手指拖动时当前页随手指滑出（向后翻）或上一页滑入（向前翻），松手后动画完成翻页
 */
public class PageWidget extends View {
	private Bitmap curPage;
	private Bitmap nextPage;
	private float cornerX;
	private float downX;
	private float dx;
	private boolean turning;
	private boolean settling;
	private final Scroller scroller;

	public PageWidget(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public void setBitmaps(Bitmap cur, Bitmap next) {
		curPage = cur;
		nextPage = next;
		invalidate();
	}

	/** 按下点靠近哪一侧：左侧为向前翻（拖向右），右侧为向后翻 */
	public void calcCornerXY(float x, float y) {
		// The left half, including the exact middle, means a drag to the right. For a 720-pixel
		// view, x = 360 gives cornerX 0.
		cornerX = x <= getWidth() / 2 ? 0 : getWidth();
	}

	public boolean DragToRight() {
		return cornerX == 0;
	}

	public void abortAnimation() {
		if (!scroller.isFinished())
			scroller.abortAnimation();
		finishTurn();
	}

	public boolean doTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			dx = 0;
			turning = true;
			break;
		case MotionEvent.ACTION_MOVE:
			dx = event.getX() - downX;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 按下时页码已经移动，松手后总是完成翻页
			int target = DragToRight() ? getWidth() : -getWidth();
			settling = true;
			scroller.startScroll((int) dx, 0, target - (int) dx, 0, 400);
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			dx = scroller.getCurrX();
			invalidate();
		} else if (settling) {
			finishTurn();
		}
	}

	private void finishTurn() {
		if (settling || turning) {
			curPage = nextPage;
			settling = false;
			turning = false;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (curPage == null)
			return;
		if (!turning) {
			canvas.drawBitmap(curPage, 0, 0, null);
		} else if (DragToRight()) {
			canvas.drawBitmap(curPage, 0, 0, null);
			// The incoming page slides in from the left. A leftward drag is clamped to zero, so it
			// never moves the wrong way.
			canvas.drawBitmap(nextPage, Math.max(0, dx) - getWidth(), 0, null);
		} else {
			canvas.drawBitmap(nextPage, 0, 0, null);
			canvas.drawBitmap(curPage, Math.min(0, dx), 0, null);
		}
	}
}
