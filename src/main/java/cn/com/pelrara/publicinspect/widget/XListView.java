/*
 * List with pull-down refresh and pull-up or tap-to-load-more, all driven by onTouchEvent. The
 * header's inner layout starts at height 0 and grows with downward drags; releasing past
 * triggerHeight enters refreshing, holds the header open and calls onRefresh until the owner calls
 * stopRefresh. The footer text shows only after setPullLoadEnable(true); an upward pull past
 * triggerHeight at the list end, or a tap, calls startLoadMore, and stopLoadMore ends the load.
 * Both header and footer are added in the constructor, so item positions are shifted by one.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * 下拉刷新、上拉加载更多的 ListView；列表头占第 0 个位置。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 手指移动距离与列表头拉开高度之比。 */
	private static final float PULL_RATIO = 1.8f;
	/**
	 * May be null; state still changes then, but no callback is made.
	 */
	private IXListViewListener listener;
	private LinearLayout headerContent;
	private TextView headerTip;
	private TextView headerTime;
	private TextView footerTip;
	/** 列表头拉开到此高度（或上拉超过此距离）后松手即刷新（加载）。 */
	private int triggerHeight;
	/**
	 * -1 means no gesture is in progress, so the next event takes its own raw Y as the starting
	 * point.
	 */
	private float lastY = -1;
	/**
	 * Upward distance in pixels accumulated during the current gesture; reset on down and on
	 * release.
	 */
	private float pullUp = 0;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loading = false;
	/**
	 * Zero means never refreshed; it is set only when a refresh that was running is stopped.
	 */
	private long lastRefreshTime = 0;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		// The trigger is 60 dp: pad is 10 dp in pixels, so at density 2.0 the trigger is 120 px.
		triggerHeight = pad * 6;
		headerTip = new TextView(context);
		headerTip.setText(R.string.g_pull_down_for_refresh);
		headerTime = new TextView(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Bottom padding plus bottom gravity keeps the texts at the lower edge while the header
		// grows from 0.
		headerContent.setPadding(0, 0, 0, pad);
		headerContent.addView(headerTip);
		headerContent.addView(headerTime);
		LinearLayout header = new LinearLayout(context);
		// The header starts collapsed at height 0; setHeaderHeight changes only this inner layout.
		header.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so taps on the header produce no item clicks.
		addHeaderView(header, null, false);

		footerTip = new TextView(context);
		footerTip.setGravity(Gravity.CENTER);
		footerTip.setPadding(0, pad, 0, pad);
		footerTip.setText(R.string.g_pull_up_for_more);
		footerTip.setVisibility(View.GONE);
		footerTip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerTip, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Always added, even when loading is disabled, with only its text hidden. getCount
		// therefore includes it, and the last position is the footer.
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** 打开后显示列表尾，可上拉或点击加载更多。 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerTip.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 进入加载状态并回调 onLoadMore；正在加载时不重复回调。 */
	public void startLoadMore() {
		// Guards against a second onLoadMore from a tap and a pull during the same load.
		if (loading)
			return;
		loading = true;
		footerTip.setText(R.string.g_loading);
		if (listener != null)
			listener.onLoadMore();
	}

	public void stopLoadMore() {
		loading = false;
		footerTip.setText(R.string.g_pull_up_for_more);
	}

	public void stopRefresh() {
		// The time is recorded only when a refresh actually ran, so calling this while idle keeps
		// the older time.
		if (refreshing)
			lastRefreshTime = System.currentTimeMillis();
		refreshing = false;
		headerTip.setText(R.string.g_pull_down_for_refresh);
		// Collapses the header at once, without animation.
		setHeaderHeight(0);
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		// Clamped at 0, so upward drags can shrink the header but never give it a negative height.
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	private void updateTimeText() {
		// Elapsed whole minutes, shown as minutes below 60, hours below 1440, otherwise days, each
		// truncated: 150 minutes gives "2小时" and 3000 gives "2天".
		long minutes = (System.currentTimeMillis() - lastRefreshTime) / 60000;
		if (lastRefreshTime == 0)
			headerTime.setText(R.string.g_not_updated_yet);
		else if (minutes < 1)
			headerTime.setText(R.string.g_updated_just_now);
		else
			headerTime.setText(String.format(getContext().getString(R.string.g_updated_at),
					minutes < 60 ? minutes + "分钟" : minutes < 1440 ? minutes / 60 + "小时" : minutes / 1440 + "天"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// After a release lastY is -1, so the first event of the next gesture starts from its own
		// position, even if no down event was seen, and yields dy 0.
		if (lastY == -1)
			lastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header changes only when no refresh is running and the first row is in view. A
			// downward move opens it, and once it is open, upward moves also shrink it.
			if (!refreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
				// The time text is refreshed only at the moment the header starts opening from
				// closed.
				if (getHeaderHeight() == 0)
					updateTimeText();
				// The drag is damped by PULL_RATIO: a 90 px move adds (int)(90 / 1.8) = 50 px.
				setHeaderHeight(getHeaderHeight() + (int) (dy / PULL_RATIO));
				headerTip.setText(getHeaderHeight() >= triggerHeight ? R.string.g_release_for_refresh
						: R.string.g_pull_down_for_refresh);
				// Pins the list to the top while the header is pulled, and returning true keeps
				// ListView from also scrolling.
				setSelection(0);
				return true;
			}
			// The last visible position equals getCount() - 1 only when the footer row is in view;
			// dy < 0 means the finger is moving up.
			if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				pullUp -= dy;
				footerTip.setText(pullUp > triggerHeight ? R.string.g_release_for_more : R.string.g_pull_up_for_more);
			}
			break;
		default:
			// Every action other than down and move, including up and cancel, ends the gesture
			// here.
			lastY = -1;
			if (!refreshing && getHeaderHeight() >= triggerHeight) {
				refreshing = true;
				headerTip.setText(R.string.g_refreshing);
				// The header is held at exactly triggerHeight during the refresh, until
				// stopRefresh closes it.
				setHeaderHeight(triggerHeight);
				if (listener != null)
					listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			// A release after pulling up more than triggerHeight starts a load. Otherwise the
			// footer text returns to its idle prompt, unless a load is running.
			if (pullLoadEnable && !loading && pullUp > triggerHeight)
				startLoadMore();
			else if (!loading)
				footerTip.setText(R.string.g_pull_up_for_more);
			pullUp = 0;
			break;
		}
		// ListView still receives down events, unconsumed moves and the release, so normal
		// scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}
}
