/*
 * Extends ListView with a pull-down header and an optional pull-up footer. Both are resized by
 * touch moves and eased back to a resting height by a shared Scroller. On release, a header past
 * its threshold goes to LOADING and runs a ListViewRefreshStarter, which an IInterceptor may take
 * over instead. A footer past its threshold goes to LOADING and executes a new
 * ListViewRefreshLoadTask. Callers end these loads with stopRefreshOrLoad or stopLoad, and the
 * static accessors expose the tasks, events and loaded count to the task classes. totalNum and
 * hasLoadNum decide whether the footer shows and whether it can be pulled. The last refresh time
 * is kept in default SharedPreferences.
 */
package cn.com.pelrara.publicinspect.widget.listrefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.ListViewRefreshLoadTask;
import cn.com.pelrara.publicinspect.ListViewRefreshStarter;
import cn.com.pelrara.publicinspect.ListViewRefreshTask;

/**
 * 实现ListView的下拉刷新和上拉加载更多的效果
 */
public class ListViewRefresh extends ListView
{
	// 用于标识Header的上拉和下拉、Footer的上拉
	private int scrollTarget = 0; // 0 - header, 1 - footer

	/**
	 * Always created in the constructor, unlike footerView, which stays null until
	 * setLoadMoreEvents gets a non-null argument.
	 */
	private HeaderView headerView = null;
	RelativeLayout headerContent = null;
	// 头部动画片、进度条的高度
	int headerContentHeight = 0;
	private FooterView footerView = null;
	RelativeLayout footerContent = null;
	// 底部动画片、进度条的高度
	int footerContentHeight = 0;
	/**
	 * Shared by header and footer. scrollTarget tells computeScroll which of the two to resize.
	 */
	private Scroller scroller = null;
	/**
	 * Updated only after a move exceeds touchSlop, so several small moves add up until together
	 * they pass the slop.
	 */
	private float lastTouchY = 0;

	// 已加载的总记录数
	private int hasLoadNum = 0;
	// 总记录数
	private int totalNum = 0;

	// 以下属性用于，下拉刷新的事件
	private ILoadEvents refreshEvents = null;
	private ListViewRefreshTask refreshTask = null;

	// 以下属性用于，上拉加载更多的事件
	private ILoadEvents loadMoreEvents = null;
	private IInterceptor interceptor = null;
	private ListViewRefreshLoadTask loadMoreTask = null;

	/**
	 * With the default value the preference key is "updated_time_-1".
	 */
	private String refreshKey = "-1"; // 用于标识调用时的key值
	private final String prefKeyPrefix = "updated_time";

	// 用于区分下拉刷新和上拉加载更多的模式，默认为下拉刷新模式
	private boolean pullDownMode = true;
	private boolean autoLoadEnabled = false;

	// 用于保存上次更新时间
	private SharedPreferences prefs = null;
	/**
	 * -1, the preferences default below, means there has never been an update.
	 */
	private long lastUpdatedTime = 0;

	// 用于判断是拖动还是点击。
	private int touchSlop;

	// 以下静态方法供刷新和加载更多的任务访问内部状态
	public static ListViewRefreshTask setRefreshTask(ListViewRefresh refresh, ListViewRefreshTask refreshTask)
	{
		// Returns its argument so callers can assign and use the task in one expression.
		refresh.refreshTask = refreshTask;
		return refreshTask;
	}

	public static ListViewRefreshTask getRefreshTask(ListViewRefresh refresh)
	{
		return refresh.refreshTask;
	}

	public static ILoadEvents getRefreshEvents(ListViewRefresh refresh)
	{
		return refresh.refreshEvents;
	}

	public static int getLoadedCount(ListViewRefresh refresh)
	{
		return refresh.hasLoadNum;
	}

	public static ILoadEvents getLoadMoreEvents(ListViewRefresh refresh)
	{
		return refresh.loadMoreEvents;
	}

	public static void finishLoadMore(ListViewRefresh refresh)
	{
		refresh.resetFooter();
	}

	public ListViewRefresh(Context context)
	{
		this(context, null);
	}

	public ListViewRefresh(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ListViewRefresh(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		scroller = new Scroller(context, new DecelerateInterpolator());

		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// At this point pullDownMode is always true and refreshKey is still "-1", because
		// setRefreshEvents can only run later. So the time is read under "updated_time_-1", while
		// a key set later is used only when saving.
		if (pullDownMode)
			lastUpdatedTime = prefs.getLong(getPrfKey(), -1);

		ViewConfiguration conf = ViewConfiguration.get(context);
		touchSlop = conf.getScaledTouchSlop();

		// Keeps row children from taking focus so that row clicks still reach the list.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

		Context headerContext = getContext();
		headerView = new HeaderView(headerContext);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.header_content);
		// Passing false makes the header row not selectable as a list item.
		addHeaderView(headerView, null, false);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightLayoutListener(this));
	}

	/**
	 * 设置下拉刷新的执行事件
	 * 
	 * @param refreshEvents
	 *        设置加载的方法
	 * @param refreshKey
	 *        用于SharedPreferences中存取key的标注
	 */
	public void setRefreshEvents(ILoadEvents refreshEvents, String refreshKey)
	{
		this.refreshEvents = refreshEvents;
		this.refreshKey = refreshKey;
	}

	/**
	 * 设置下拉加载更多的执行事件。
	 * 
	 * @param refreshEvents
	 *        设置加载的方法
	 */
	public void setPullDownLoadMoreEvents(ILoadEvents refreshEvents)
	{
		// Reuses the refresh slot for the load-more events and switches the header into load-more
		// mode. After this, stopRefreshOrLoad no longer saves the update time.
		this.refreshEvents = refreshEvents;
		this.pullDownMode = false;
		headerView.setIsPullDownRefresh(this.pullDownMode);
	}

	/**
	 * 设置上拉加载更多的执行事件，要根据类中的loadMoreEvents进行加载
	 * 
	 * @param loadMoreEvents
	 *        设置加载的方法
	 */
	public void setLoadMoreEvents(ILoadEvents loadMoreEvents)
	{
		this.loadMoreEvents = loadMoreEvents;

		// A null argument leaves footerView null, and the canPullFooter and animateFooterBack
		// paths check for that.
		if (loadMoreEvents != null)
		{
			Context footContext = getContext();
			footerView = new FooterView(footContext);
			footerContent = (RelativeLayout) footerView.findViewById(R.id.footer_content);
			addFooterView(footerView, null, false);
			footerView.getViewTreeObserver().addOnGlobalLayoutListener(new FooterHeightLayoutListener(this));

			// 底部默认不显示。
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置ListView的数据总数，并弹出或隐藏尾部数据加载视图框。
	 * 
	 * @param no
	 */
	public void setTotalNum(int no)
	{
		setTotalNum(no, hasLoadNum);
	}

	/**
	 * 设置已经加载的ListView数据，并弹出或隐藏尾部数据加载视图框。
	 * 
	 * @param no
	 */
	public void setHasLoadNum(int no)
	{
		setTotalNum(totalNum, no);
	}

	/**
	 * 一次性设置ListView的数据总数和已加载的ListView数据，并弹出或隐藏尾部数据加载视图框。
	 */
	public void setTotalNum(int total, int hasload)
	{
		// Normalises the counts: a negative loaded count becomes 0, and the total is raised to at
		// least the loaded count. For example, (5, 8) becomes total 8 and loaded 8, which hides
		// the footer. (0, 0) keeps the footer visible showing NODATA.
		totalNum = total;
		hasLoadNum = hasload;
		if (this.hasLoadNum < 0)
			this.hasLoadNum = 0;
		if (this.totalNum < this.hasLoadNum)
			this.totalNum = this.hasLoadNum;

		if (footerView != null)
		{
			if (shouldHideFooter())
			{
				footerView.setVisibility(View.GONE);
			} else
			{
				footerView.setVisibility(View.VISIBLE);
			}

			// NODATA appears only while the total is 0 or less. A non-empty total moves the footer
			// from NODATA back to NORMAL.
			if (isTotalEmpty())
				footerView.setFooterState(LoadState.NODATA);
			else if (footerView.getCurrentState() == LoadState.NODATA)
				footerView.setFooterState(LoadState.NORMAL);
		}
	}

	public int getTotalNum()
	{
		return totalNum;
	}

	public int getHasLoadNum()
	{
		return hasLoadNum;
	}

	/**
	 * An empty total keeps the footer visible so that it can show the NODATA tip.
	 */
	private boolean shouldHideFooter()
	{
		return !isTotalEmpty() && totalNum <= hasLoadNum;
	}

	public boolean isHasLoadedAll()
	{
		return totalNum <= 0 || totalNum <= hasLoadNum;
	}

	private boolean isTotalEmpty()
	{
		return totalNum <= 0;
	}

	/**
	 * 处理下拉刷新、上拉加载更多的触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		boolean ret = false;
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				lastTouchY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves down.
				float touchOffset = ev.getY() - lastTouchY;

				// Moves under the slop return before super.onTouchEvent, so the list does not
				// scroll on them either.
				if (Math.abs(touchOffset) < touchSlop)
					return ret;

				lastTouchY = ev.getY();

				if (canPullHeader(touchOffset))
				{
					// Damps the drag to 70%, so a 100 px drag grows the header by 70 px.
					headerView
							.setHeaderHeight((int) (headerView.getHeaderHeight() + touchOffset * 0.7f));
					if (headerView.getCurrentState() != LoadState.LOADING)
					{
						if (pullDownMode)
						{
							// Past the content height, releasing would refresh. In load-more mode
							// any visible header height is enough.
							if (headerView.getHeaderHeight() > headerContentHeight)
								headerView.setHeaderState(LoadState.WILL_RELEASE);
							else
								headerView.setHeaderState(LoadState.NORMAL);
						} else
						{
							if (headerView.getHeaderHeight() > 0)
								headerView.setHeaderState(LoadState.WILL_RELEASE);
							else
								headerView.setHeaderState(LoadState.NORMAL);
						}
					}
					// Keeps the list pinned to its first row while the header grows.
					setSelection(0);
				} else if (canPullFooter(touchOffset))
				{
					// An upward drag gives a negative offset, so it is negated to grow the footer.
					touchOffset = -touchOffset;
					touchOffset *= 0.7f;

					if (footerView != null)
					{
						footerView.setFooterHeight((int) (footerView.getFooterHeight() + touchOffset));

						if (footerView.getCurrentState() != LoadState.LOADING)
						{
							if (footerView.getFooterHeight() > footerContentHeight)
								footerView.setFooterState(LoadState.WILL_RELEASE);
							else
								footerView.setFooterState(LoadState.NORMAL);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// A zero delta passes only when the header is already partly open.
				if (canPullHeader(0))
				{
					if (headerView.getCurrentState() != LoadState.LOADING
							&& (headerView.getHeaderHeight() > headerContentHeight || !pullDownMode))
					{
						headerView.setHeaderState(LoadState.LOADING);

						// If the interceptor returns true it has taken the task, and it is not run
						// here.
						Runnable task = new ListViewRefreshStarter(this);

						if (interceptor == null || !interceptor.isIntercept(task))
						{
							task.run();
						}
					}

					// Eases the header back to the content height while loading, or to 0
					// otherwise.
					animateHeaderBack();
				} else if (canPullFooter(0))
				{
					if (footerView != null)
					{
						if (footerView.getCurrentState() != LoadState.LOADING
								&& footerView.getFooterHeight() > footerContentHeight)
						{
							footerView.setFooterState(LoadState.LOADING);
							// A new task is created on each release and kept so that stopLoad can
							// cancel it.
							loadMoreTask = new ListViewRefreshLoadTask(this, (byte) 0);
							loadMoreTask.execute();
						}

					}

					animateFooterBack();
				}
				break;
		}
		// Each event except a sub-slop move reaches ListView, so normal scrolling and clicks keep
		// working.
		ret = super.onTouchEvent(ev);
		return ret;
	}

	@Override
	public void computeScroll()
	{
		// Called on each frame while the Scroller runs. The invalidate() in the animate*Back
		// methods starts this.
		if (scroller.computeScrollOffset())
		{
			if (scrollTarget == 0)

				headerView.setHeaderHeight(scroller.getCurrY());
			else if (scrollTarget == 1 && footerView != null)
			{
				footerView.setFooterHeight(scroller.getCurrY());
			}
		}
		super.computeScroll();
	}

	/**
	 * Blocks the header while the footer is in WILL_RELEASE or LOADING, or when no events are set.
	 * In load-more mode it also requires data to remain. The expression on the next line reduces
	 * to pullDownMode || !shouldHideFooter(). It also requires the first row to be visible and
	 * either a downward delta or an already opened header.
	 */
	private boolean canPullHeader(float delta)
	{
		// 如果正在进行加载更多，则禁用刷新
		boolean isAllowPull = (footerView == null
				|| footerView.getCurrentState() == LoadState.NORMAL || footerView.getCurrentState() == LoadState.NODATA)
				&& refreshEvents != null;
		// 非下拉刷新模式下，仅在数据未全部加载时允许下拉
		isAllowPull = isAllowPull && (!shouldHideFooter() && !pullDownMode || pullDownMode);
		if (!isAllowPull && refreshEvents == null)
			headerView.setVisibility(View.GONE);
		return isAllowPull && getFirstVisiblePosition() == 0
				&& (delta > 0 || headerView.getHeaderHeight() > 0);
	}

	private boolean canPullFooter(float delta)
	{
		// NODATA means the total is empty, so there is nothing to load.
		if (footerView == null || footerView.getCurrentState() == LoadState.NODATA)
			return false;

		boolean isAllowPull = footerView != null && !isTotalEmpty();
		isAllowPull = isAllowPull
				&& (!shouldHideFooter() && headerView.getCurrentState() == LoadState.NORMAL && loadMoreEvents != null);
		if (!isAllowPull && !isTotalEmpty() && loadMoreEvents == null)
		{
			footerView.setVisibility(View.GONE);
		}

		// 最后一个可见项为尾部视图时，才允许上拉加载更多
		return isAllowPull && getLastVisiblePosition() == hasLoadNum + 1
				&& (delta < 0 || footerView.getFooterHeight() > 0);
	}

	/**
	 * 停止刷新或者加载更多
	 */
	public void stopRefreshOrLoad()
	{
		// For refresh
		if (refreshTask != null)
			refreshTask.cancel(true);

		// The time is stamped even when no refresh was running, and animateHeaderBack displays it.
		lastUpdatedTime = System.currentTimeMillis();
		if (headerView.getCurrentState() == LoadState.LOADING)
		{
			headerView.setHeaderState(LoadState.NORMAL);

			// Saved only in pull-down mode, under the key built from the current refreshKey.
			if (pullDownMode)
				prefs.edit().putLong(getPrfKey(), lastUpdatedTime).commit();
			animateHeaderBack();
		}
	}

	private String getPrfKey()
	{
		return prefKeyPrefix + "_" + this.refreshKey;
	}

	private void animateHeaderBack()
	{
		headerView.refreshUpdatedAtValue(lastUpdatedTime);

		// Example with a content height of 80: a LOADING header at 150 scrolls to 80, and a NORMAL
		// header scrolls to 0. A LOADING header at or below 80 returns here and stays where it is.
		final int startY = headerView.getHeaderHeight();
		int finalY = 0;
		if (startY != finalY)
		{
			if (startY > headerContentHeight && headerView.getCurrentState() != LoadState.NORMAL)
				finalY = headerContentHeight;
			else if (headerView.getCurrentState() == LoadState.LOADING)
				return;
			scrollTarget = 0;
			// Animates from startY over 250 ms with dy = finalY - startY, so going from 150 to 80
			// gives -70.
			scroller.startScroll(0, startY, 0, finalY - startY, 250);
			invalidate();
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoad()
	{
		// For loadmore
		if (loadMoreTask != null)
			loadMoreTask.cancel(true);

		resetFooter();
	}

	/**
	 * Acts only while the footer is LOADING, so calling it after the footer has reset does
	 * nothing.
	 */
	private void resetFooter()
	{
		if (footerView != null)
		{
			if (footerView.getCurrentState() == LoadState.LOADING)
			{
				footerView.setFooterState(LoadState.NORMAL);
				animateFooterBack();
			}
		}
	}

	public void setInterceptor(IInterceptor interceptor)
	{
		this.interceptor = interceptor;
	}

	/**
	 * Uses the same rules as animateHeaderBack, applied to the footer and footerContentHeight.
	 */
	private void animateFooterBack()
	{
		if (footerView != null)
		{
			final int startY = footerView.getFooterHeight();
			int finalY = 0;
			if (startY != finalY)
			{
				if (startY > footerContentHeight
						&& footerView.getCurrentState() != LoadState.NORMAL)
					finalY = footerContentHeight;
				else if (footerView.getCurrentState() == LoadState.LOADING)
					return;
				// Points computeScroll at the footer before the shared Scroller starts.
				scrollTarget = 1;
				scroller.startScroll(0, startY, 0, finalY - startY, 250);
				invalidate();
			}
		}
	}

}
