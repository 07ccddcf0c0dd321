/*
 * Toggle switch drawn in code. onDraw paints a rounded track whose color follows the checked state
 * and a white thumb placed by position, which runs from 0 to 1. setChecked sets target and, when
 * the view is attached and not already animating, starts frames through FrameAnimationController;
 * stepAnimation then moves position 0.15 per frame until it reaches target. Touch handling only
 * decides what happens on release, posting SwitchCheckRunnable or SwitchClickRunnable.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import cn.com.pelrara.publicinspect.SwitchAnimationRunnable;
import cn.com.pelrara.publicinspect.SwitchCheckRunnable;
import cn.com.pelrara.publicinspect.SwitchClickRunnable;

/**
 * On/off switch drawn in code; tap toggles it, a drag sets it by the side released on.
 */
public class SwitchButton extends CompoundButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	/** thumb position, 0 = off (left) .. 1 = on (right) */
	private float position;
	/**
	 * The value position moves towards: 1 when checked, 0 when not.
	 */
	private float target;
	/**
	 * True while a frame chain is in flight. setChecked never starts a second chain, and
	 * stepAnimation clears the flag on arrival.
	 */
	private boolean animating;
	private float downX;
	private boolean dragged;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		position = target = isChecked() ? 1 : 0;
	}

	public static boolean isAnimating(SwitchButton button) {
		return button.animating;
	}

	/** Moves the thumb one frame towards its target and stops at it. */
	public static void stepAnimation(SwitchButton button) {
		// The step's sign follows the remaining distance, so a target reversed mid-animation turns
		// the thumb back. Example: moving from 0.5 towards 0 the step is -0.15, and once the
		// remaining 0.05 is within 0.15, position snaps to 0 and animating ends.
		float step = 0.15f * Math.signum(button.target - button.position);
		if (Math.abs(button.target - button.position) <= Math.abs(step)) {
			button.position = button.target;
			button.animating = false;
		} else {
			button.position += step;
		}
		button.invalidate();
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		target = checked ? 1 : 0;
		// Without a window token the view is not attached and no frames would arrive, so the thumb
		// jumps to target instead. If a chain is already running, it picks up the new target on
		// its own.
		if (!animating && position != target && getWindowToken() != null) {
			animating = true;
			FrameAnimationController.requestAnimationFrame(new SwitchAnimationRunnable(this, (byte) 0));
		} else if (!animating) {
			position = target;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// Preferred size is 56 by 28 dp, adjusted by the parent's measure specs.
		setMeasuredDimension(resolveSize((int) (56 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(isChecked() ? Color.rgb(76, 175, 80) : Color.LTGRAY);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		// The thumb radius is half the height minus 2 px. Its center moves from r to w - r as
		// position goes from 0 to 1, so on a 112 by 56 px view it travels from 28 to 84.
		canvas.drawCircle(r + position * (w - h), r, r - 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			dragged = false;
			// Stops a scrolling parent from taking the gesture, so horizontal drags reach the
			// switch.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement beyond the touch slop in either direction marks the gesture as a drag, and
			// the mark is not cleared before the release.
			if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragged = true;
			break;
		case MotionEvent.ACTION_UP:
			// A drag decides by the release point, where past the middle means on; a tap posts the
			// toggle runnable. Both run after this event returns, through the view's message
			// queue.
			if (dragged) post(new SwitchCheckRunnable(this, event.getX() > getWidth() / 2f));
			else post(new SwitchClickRunnable(this, (byte) 0));
			break;
		}
		// Returning true consumes every action, including ones not handled above, so the switch
		// receives the rest of the gesture.
		return true;
	}
}
