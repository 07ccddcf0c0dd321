/*
 * Rotating banner. A frame holds all head views stacked with only the current one visible, and a
 * footer row shows that item's caption plus one dot per view. The lists headViews, viewTexts and
 * viewTops are matched by index, and every setter goes through showView, which clamps the index
 * and refreshes visibility, dots, caption and the top badge together. setHeadViews rebuilds the
 * frame and the dots, then restarts the advance runnable, which reposts itself on the main-thread
 * handler every interTime milliseconds until the view detaches.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 首页轮播广告控件：视图、文字和置顶标记三个列表按下标对应
 */
public class AdvertControl extends LinearLayout {
	public interface OnUserClickListener {
		void OnUserClick(View view);
	}

	/**
	 * Bound to the main looper so that advance always runs on the UI thread, where view changes
	 * are allowed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final FrameLayout headLayout;
	private final ImageView topView;
	private final LinearLayout footLayout;
	private final TextView textView;
	private final LinearLayout pointLayout;
	/**
	 * May differ in length from viewTexts and viewTops; showView treats a missing caption as empty
	 * and a missing flag as false.
	 */
	private ArrayList<View> headViews = new ArrayList<View>();
	private ArrayList<String> viewTexts = new ArrayList<String>();
	private ArrayList<Boolean> viewTops = new ArrayList<Boolean>();
	/**
	 * Delay between slides in milliseconds; a change takes effect from the next post of advance.
	 */
	private int interTime = 3000;
	/**
	 * Dot edge in dp. It is read only when setHeadViews builds the dots, so it must be set before
	 * that call.
	 */
	private int pointSize = 5;
	/**
	 * Index of the visible item; showView resets it to 0 when it is out of range.
	 */
	private int current;
	private OnUserClickListener listener;
	private final Runnable advance = new Runnable() {
		@Override
		public void run() {
			// With zero or one view there is nothing to rotate, but the runnable still reschedules
			// itself. Example: with three views and current 2, the next index is (2 + 1) % 3 = 0,
			// wrapping to the start.
			if (headViews.size() > 1)
				showView((current + 1) % headViews.size());
			// Reposting keeps the loop going; removeCallbacks in setHeadViews and
			// onDetachedFromWindow are the only places it is stopped.
			handler.postDelayed(this, interTime);
		}
	};

	public AdvertControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headLayout = new FrameLayout(context);
		addView(headLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		topView = new ImageView(context);
		topView.setVisibility(GONE);
		// The badge sits in the top-left corner; setHeadViews re-adds it last so it stays above
		// the slides.
		headLayout.addView(topView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		footLayout = new LinearLayout(context);
		footLayout.setGravity(Gravity.CENTER_VERTICAL);
		textView = new TextView(context);
		textView.setSingleLine(true);
		// A weight of 1 with zero width lets the caption take all the space the dots leave free,
		// and single-line keeps the footer height steady.
		footLayout.addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		pointLayout = new LinearLayout(context);
		footLayout.addView(pointLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(footLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Converts dp to pixels, rounding to nearest: at density 1.5, 5 dp gives (int)(7.5 + 0.5) = 8
	 * px.
	 */
	private int dip(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setViewHeight(int dp) {
		headLayout.getLayoutParams().height = dip(dp);
		headLayout.requestLayout();
	}

	public void setFootViewHeight(int dp) {
		footLayout.getLayoutParams().height = dip(dp);
		footLayout.requestLayout();
	}

	public void setPointSize(int dp) {
		pointSize = dp;
	}

	public void setInterTime(int millis) {
		interTime = millis;
	}

	public void setTopSource(Drawable drawable) {
		topView.setImageDrawable(drawable);
	}

	public void setOnUserClickListener(OnUserClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The list is kept by reference, so later edits by the caller show up on the next showView.
	 */
	public void setViewTexts(ArrayList<String> texts) {
		viewTexts = texts;
		showView(current);
	}

	/**
	 * An index past the end is ignored instead of letting set throw; the display is refreshed
	 * either way.
	 */
	public void setViewText(int index, String text) {
		if (index < viewTexts.size())
			viewTexts.set(index, text);
		showView(current);
	}

	public void setViewTops(ArrayList<Boolean> tops) {
		viewTops = tops;
		showView(current);
	}

	public void setViewTop(int index, boolean top) {
		if (index < viewTops.size())
			viewTops.set(index, top);
		showView(current);
	}

	/**
	 * Replacing one view rebuilds every slide and dot and restarts rotation from item 0; an index
	 * past the end changes nothing.
	 */
	public void setHeadView(int index, View view) {
		if (index < headViews.size()) {
			headViews.set(index, view);
			setHeadViews(headViews);
		}
	}

	/** 重新放入全部视图和圆点，从第一项开始轮播 */
	public void setHeadViews(ArrayList<View> views) {
		// The frame is emptied, topView included, before the views are added again.
		headViews = views;
		headLayout.removeAllViews();
		pointLayout.removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			final View view = views.get(i);
			// A view still attached elsewhere, for example from an earlier call, must be detached
			// first, because addView throws for a child that already has a parent.
			if (view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);
			// Each slide forwards its clicks to whatever listener is set at tap time, so
			// setOnUserClickListener can be called before or after this method.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.OnUserClick(v);
				}
			});
			headLayout.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// Dots are square, pointSize dp per side, with 2 dp margins left and right.
			LayoutParams lp = new LayoutParams(dip(pointSize), dip(pointSize));
			lp.setMargins(dip(2), 0, dip(2), 0);
			pointLayout.addView(new View(getContext()), lp);
		}
		// Re-added after the slides so it draws above them.
		headLayout.addView(topView);
		showView(0);
		// Removing any pending advance first prevents two rotation loops from running at once.
		handler.removeCallbacks(advance);
		handler.postDelayed(advance, interTime);
	}

	private void showView(int index) {
		// Out-of-range indexes fall back to 0, which also covers an empty or shortened list.
		current = index < headViews.size() ? index : 0;
		for (int i = 0; i < headViews.size(); i++) {
			headViews.get(i).setVisibility(i == current ? VISIBLE : GONE);
			// Guards against the number of dots differing from the number of views, which can
			// happen if the caller's list changes size after setHeadViews.
			if (i < pointLayout.getChildCount())
				pointLayout.getChildAt(i).setBackgroundColor(i == current ? Color.WHITE : Color.GRAY);
		}
		textView.setText(current < viewTexts.size() ? viewTexts.get(current) : "");
		// The badge shows only when the current item has a true flag; missing flags count as
		// false.
		topView.setVisibility(current < viewTops.size() && viewTops.get(current) ? VISIBLE : GONE);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the rotation loop so the handler no longer holds this view. It does not restart on
		// reattach unless setHeadViews is called again.
		handler.removeCallbacks(advance);
		super.onDetachedFromWindow();
	}
}
