/*
 * Provides the pull-up footer for a list, with an arrow, a spinner and a tip line inside a content
 * view whose height the owning list sets. The owner resizes the content through setFooterHeight as
 * the finger moves and reads back the laid-out height through getFooterHeight. It picks the look
 * through setFooterState. The state is cached, so a repeat call with the same state changes
 * nothing and does not restart the arrow rotation on every move event.
 */
package cn.com.pelrara.publicinspect.widget.listrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;

public class FooterView extends LinearLayout
{
	/**
	 * Starts as NORMAL, so a first setFooterState(NORMAL) does nothing and the arrow and tip set
	 * by show() stay as they are.
	 */
	private LoadState state = LoadState.NORMAL;

	private View contentView = null;

	private ImageView arrowImage = null;
	private ProgressBar loadingProgress = null;
	private TextView tipsText = null;

	private RotateAnimation reverseAnimation = null;
	private RotateAnimation flipAnimation = null;

	public FooterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The content starts at zero height, but show() at the end of the constructor replaces
		// this with WRAP_CONTENT.
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				0);
		contentView = LayoutInflater.from(context).inflate(R.layout.g_loader_footer, null);
		addView(contentView, contentParams);

		arrowImage = (ImageView) contentView.findViewById(R.id.ivLoaderArrow);
		loadingProgress = (ProgressBar) contentView.findViewById(R.id.pbLoaderWaiting);
		tipsText = (TextView) contentView.findViewById(R.id.loader_tips);

		// Turns the arrow 180 degrees about its centre in 250 ms. Fill-after keeps the arrow
		// flipped until reverseAnimation turns it back.
		flipAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setDuration(250);
		reverseAnimation.setFillAfter(true);

		show();
	}

	public FooterView(Context context)
	{
		this(context, null);
	}

	public void setFooterState(LoadState footerState)
	{
		if (state != footerState)
		{
			// Drops any rotation still held by fill-after before the new visibility and animation
			// are applied.
			arrowImage.clearAnimation();

			if (footerState == LoadState.LOADING)
			{
				loadingProgress.setVisibility(View.VISIBLE);
				arrowImage.setVisibility(View.GONE);
			} else if (footerState == LoadState.NODATA)
			{
				loadingProgress.setVisibility(View.GONE);
				arrowImage.setVisibility(View.GONE);
			} else
			{
				loadingProgress.setVisibility(View.GONE);
				arrowImage.setVisibility(View.VISIBLE);
			}
			switch (footerState)
			{
				case NORMAL:
					arrowImage.startAnimation(reverseAnimation);
					tipsText.setText(R.string.g_pull_up_for_more);
					break;
				case WILL_RELEASE:
					arrowImage.startAnimation(flipAnimation);
					tipsText.setText(R.string.g_release_for_more);
					break;
				case LOADING:
					tipsText.setText(R.string.g_loading);
					break;
				case NODATA:
					tipsText.setText(R.string.data_nodata);
					break;
			}

			state = footerState;
		}
	}

	public LoadState getCurrentState()
	{
		return state;
	}

	/**
	 * Clamps negative heights to 0, because a negative layout height would be read as MATCH_PARENT
	 * (-1) or WRAP_CONTENT (-2), not as a size.
	 */
	public void setFooterHeight(int footerHeight)
	{
		if (footerHeight <= 0)
			footerHeight = 0;
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		contentParams.height = footerHeight;
		contentView.setLayoutParams(contentParams);
	}

	/**
	 * Returns the height from the last layout pass, not the value last requested, so a new
	 * setFooterHeight value shows up here only after the next layout.
	 */
	public int getFooterHeight()
	{
		return contentView.getHeight();
	}

	/**
	 * Resets the look (arrow hidden, no rotation, pull-up tip, content wrapping its height)
	 * without touching the cached state.
	 */
	public void show()
	{
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.GONE);
		tipsText.setText(R.string.g_pull_up_for_more);
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		contentParams.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(contentParams);
	}
}
