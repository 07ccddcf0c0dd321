/*
 * Provides the list header in two modes: pull-to-refresh, with arrow, spinner, tip and
 * last-updated text, and pull-down load-more, where only a separate progress bar reacts. The
 * owning list grows and shrinks the inner content through setHeaderHeight and moves it between
 * LoadState values with setHeaderState. Visuals change only when the state actually changes.
 * refreshUpdatedAtValue turns a stored timestamp into an elapsed-time phrase, but only in refresh
 * mode.
 */
package cn.com.pelrara.publicinspect.widget.listrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * 下拉刷新和上拉加载更多的头部视图
 * 
 */
public class HeaderView extends LinearLayout
{
	/**
	 * Cached so repeated setHeaderState calls with an unchanged state do no work.
	 */
	private LoadState state = LoadState.NORMAL;

	private View contentView = null;

	private ImageView arrowImage = null;
	private ProgressBar loadingProgress = null;
	// 上拉加载更多的等待进度条
	private ProgressBar pullLoadProgress = null;
	private TextView tipsText = null;
	private TextView lastTimeText = null;

	private RotateAnimation flipAnimation = null;
	private RotateAnimation reverseAnimation = null;

	// 以下常量值，用于，更新时间相差多少分钟、小时、天数、月数、年数的判断
	private final long oneMinuteMillis = 1000L * 60;
	/**
	 * A month is counted as 30 days and a year as 360 days, so the buckets below are approximate.
	 */
	private final long oneHourMillis = 1000L * 60 * 60;
	private final long oneDayMillis = 1000L * 60 * 60 * 24;
	private final long oneMonthMillis = 1000L * 60 * 60 * 24 * 30;
	private final long oneYearMillis = 1000L * 60 * 60 * 24 * 30 * 12;

	// 用于区分下拉刷新和上拉加载更多的模式
	private boolean isPullDownRefresh = true;

	public HeaderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// The content starts at zero height, so the header takes no space until the owner enlarges
		// it.
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				0);
		contentView = LayoutInflater.from(context).inflate(R.layout.g_refresh_header, null);
		addView(contentView, contentParams);

		// Aligns the content to the bottom of this layout.
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) contentView.findViewById(R.id.ivArrow);
		loadingProgress = (ProgressBar) contentView.findViewById(R.id.pbWaiting);
		pullLoadProgress = (ProgressBar) contentView.findViewById(R.id.pbWaitingPullLoadMore);

		tipsText = (TextView) contentView.findViewById(R.id.refresh_tips);
		lastTimeText = (TextView) contentView.findViewById(R.id.refresh_last_time);

		// Turns counter-clockwise to -180 degrees, the opposite direction from the footer arrow.
		// Fill-after keeps the end angle until the reverse animation runs.
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setDuration(250);
		reverseAnimation.setFillAfter(true);
	}

	public HeaderView(Context context)
	{
		this(context, null);
	}

	/**
	 * Turning load-more mode on hides the text and the arrow. Passing true later does not show
	 * them again.
	 */
	protected void setIsPullDownRefresh(boolean isPullDownRefresh)
	{
		this.isPullDownRefresh = isPullDownRefresh;

		if (!isPullDownRefresh)
		{
			lastTimeText.setVisibility(View.GONE);
			tipsText.setVisibility(View.GONE);
			arrowImage.setVisibility(View.GONE);
		}
	}

	public void setHeaderState(LoadState headerState)
	{
		if (state != headerState)
		{
			// In load-more mode the arrow and texts stay hidden. Only pullLoadProgress is shown,
			// and only while LOADING.
			if (!isPullDownRefresh)
			{
				if (headerState != LoadState.LOADING)
				{
					pullLoadProgress.setVisibility(View.GONE);
				} else
				{
					pullLoadProgress.setVisibility(View.VISIBLE);
				}

				state = headerState;
			} else
			{
				arrowImage.clearAnimation();

				if (headerState == LoadState.LOADING)
				{
					arrowImage.setVisibility(View.GONE);
					loadingProgress.setVisibility(View.VISIBLE);
				} else
				{
					loadingProgress.setVisibility(View.GONE);
					arrowImage.setVisibility(View.VISIBLE);
				}

				// Stays -1 for NODATA, which has no case here, so the tip keeps its previous text.
				// Resource ids are positive, which is why the guard below tests for greater than
				// 0.
				int tipsResId = -1;
				switch (headerState)
				{
					case NORMAL:
						arrowImage.startAnimation(reverseAnimation);
						tipsResId = R.string.g_pull_down_for_refresh;
						break;
					case WILL_RELEASE:
						arrowImage.startAnimation(flipAnimation);
						tipsResId = R.string.g_release_for_refresh;
						break;
					case LOADING:
						tipsResId = R.string.g_refreshing;
						break;
				}
				if (tipsResId > 0)
				{
					tipsText.setText(tipsResId);
				}

				state = headerState;
			}
		}
	}

	public LoadState getCurrentState()
	{
		return state;
	}

	/**
	 * Negative heights are clamped to 0 so they are not read as MATCH_PARENT or WRAP_CONTENT.
	 */
	public void setHeaderHeight(int headerHeight)
	{
		if (headerHeight <= 0)
			headerHeight = 0;
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		contentParams.height = headerHeight;
		contentView.setLayoutParams(contentParams);
	}

	/**
	 * This is the laid-out height, which lags behind a height just set until the next layout pass.
	 */
	public int getHeaderHeight()
	{
		return contentView.getHeight();
	}

	/**
	 * Chooses the bucket by comparing against each constant in turn and uses integer division. For
	 * example, 150000 ms elapsed gives 150000 / 60000 = 2, so "2分钟" goes into g_updated_at. 45
	 * days is at least 30 days, so the result is 1 month.
	 */
	protected void refreshUpdatedAtValue(long lastTime)
	{
		if (isPullDownRefresh)
		{
			long time = System.currentTimeMillis() - lastTime;
			String text = "";

			// -1 is tested first because it means there has never been an update. Otherwise it
			// would produce a huge positive difference.
			if (lastTime == -1)
				text = getResources().getString(R.string.g_not_updated_yet);
			else if (time < 0)
				text = getResources().getString(R.string.g_time_error);
			else if (time < oneMinuteMillis)
				text = getResources().getString(R.string.g_updated_just_now);
			else if (time < oneHourMillis)
			{
				long minutes = time / oneMinuteMillis;
				String timeText = minutes + "分钟";
				text = String.format(getResources().getString(R.string.g_updated_at), timeText);
			} else if (time < oneDayMillis)
			{
				long hours = time / oneHourMillis;
				String timeText = hours + "小时";
				text = String.format(getResources().getString(R.string.g_updated_at), timeText);
			} else if (time < oneMonthMillis)
			{
				long days = time / oneDayMillis;
				String timeText = days + "天";
				text = String.format(getResources().getString(R.string.g_updated_at), timeText);
			} else if (time < oneYearMillis)
			{
				long months = time / oneMonthMillis;
				String timeText = months + "个月";
				text = String.format(getResources().getString(R.string.g_updated_at), timeText);
			} else
			{
				long years = time / oneYearMillis;
				String timeText = years + "年";
				text = String.format(getResources().getString(R.string.g_updated_at), timeText);
			}

			lastTimeText.setText(text);
		}
	}
}
