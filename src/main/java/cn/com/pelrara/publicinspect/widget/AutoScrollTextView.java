/*
 * Draws its text, parsed as HTML, through a second TextView that is never added to the layout,
 * sliding it from right to left in an endless loop while scrolling is on. initText measures that
 * inner view to get textWidth and resets scrollOffset; onDraw places the text from those two
 * values, then advances the offset by speed and invalidates to request the next frame. A click
 * toggles scrolling, SavedState carries the offset and running flag across state saving, and the
 * color and size setters are mirrored onto the inner view.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.SavedStateCreator;

/**
 * 从右至左循环滚动的textview-----走马灯效果
 * 
 */
public class AutoScrollTextView extends TextView implements View.OnClickListener
{
	public static final String TAG = AutoScrollTextView.class.getSimpleName();

	private float textWidth = 0;
	private float scrollOffset = 0;
	private float startOffset = 0;
	private TextView mView;
	/** 开始滚动 */
	public boolean isStarting = false;
	/** 滚动速度 */
	private float speed = 0.5f;
	
	public AutoScrollTextView(Context context)
	{
		super(context);
		initViews();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews();
	}

	public float getSpeed()
	{
		return speed;
	}

	/** 设置文字滚动的速度 */
	public void setSpeed(float speed)
	{
		this.speed = speed;
	}

	/**
	 * 初始化属性
	 */
	private void initViews()
	{
		// Only this inner view is drawn, so it copies the current color and size.
		mView = new TextView(getContext());
		mView.setTextColor(getTextColors());
		mView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
		initText();
		setOnClickListener(this);
	}

	public void initText()
	{
		// Text set after construction is not measured unless initText is called again, and empty
		// text leaves textWidth at 0.
		if (super.getText() == null || super.getText().length() == 0)
			return;
		mView.setText(Html.fromHtml(super.getText().toString()));
		// These raw numbers carry no mode bits, so both specs are UNSPECIFIED and the view takes
		// its natural size.
		mView.measure(10000, 1000);
		mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
		textWidth = mView.getMeasuredWidth();
		scrollOffset = textWidth;
	}

	public static class SavedState extends BaseSavedState
	{
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		public float step = 0;
		public boolean isStarting = false;

		public SavedState(Parcel in, byte ignored)
		{
			this(in);
		}

		/**
		 * Reads fields in the order writeToParcel writes them: the flag array, then the offset.
		 */
		private SavedState(Parcel in)
		{
			super(in);
			boolean[] flags = new boolean[1];
			in.readBooleanArray(flags);
			isStarting = flags[0];
			step = in.readFloat();
		}

		SavedState(Parcelable superState)
		{
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeBooleanArray(new boolean[]
			{ isStarting });
			out.writeFloat(step);
		}

	}

	public Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.step = scrollOffset;
		savedState.isStarting = isStarting;
		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		if (!(state instanceof SavedState))
		{
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.scrollOffset = savedState.step;
		this.isStarting = savedState.isStarting;
	}

	/**
	 * 开始滚动
	 */
	public void startScroll()
	{
		isStarting = true;
		invalidate();
	}

	/**
	 * 停止滚动
	 */
	public void stopScroll()
	{
		isStarting = false;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		canvas.save();
		// With width 300 and textWidth 100, the starting offset 100 puts the text's left edge at x
		// 300, just off the right side.
		canvas.translate(getWidth() + textWidth - scrollOffset,
				getPaddingTop());
		mView.draw(canvas);
		canvas.restore();
		if (isStarting)
		{
			scrollOffset += speed;
			// Past 300 + 2 * 100 = 500 the left edge is at -100, so the text has fully left the
			// view and the offset restarts at textWidth.
			if (scrollOffset > getWidth() + 2 * textWidth)
			{
				scrollOffset = textWidth;
			}
			invalidate();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (isStarting)
		{
			stopScroll();
		}
		else
		{
			startScroll();
		}
	}

	@Override
	public void setTextColor(ColorStateList colors)
	{
		super.setTextColor(colors);
		// mView is still null if the superclass constructor calls this, because fields are
		// assigned only after it returns.
		if (mView != null)
			mView.setTextColor(colors);
	}

	@Override
	public void setTextColor(int color)
	{
		super.setTextColor(color);
		if (mView != null)
			mView.setTextColor(color);
	}

	@Override
	public void setTextSize(float size)
	{
		super.setTextSize(size);
		if (mView != null)
			mView.setTextSize(size);
	}

	@Override
	public void setTextSize(int unit, float size)
	{
		super.setTextSize(unit, size);
		if (mView != null)
			mView.setTextSize(unit, size);
	}

}
