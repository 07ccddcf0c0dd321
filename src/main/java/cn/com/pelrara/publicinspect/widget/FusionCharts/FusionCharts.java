/*
 * Hosts a pooled web view that loads a FusionCharts HTML page from the app assets and draws a
 * chart by running a javascript:showChart call with the chart type, the serialized data and the
 * size. Callers set the type and data, or pass all three to show, and show records the request.
 * renderChart draws only once chartLoaded is set, so an early request is drawn by a later onResume
 * or renderChart call. onResume takes a web view from the FCWebView pool and loads or reloads the
 * page; onPause and detaching return it, and findAndSet forwards these calls through a view tree.
 * A centered progress bar or empty-data tip covers the chart, and for MSColumn3D charts taps are
 * mapped to a row and column and passed to the OnChartClick listener.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.FusionChartsChromeClient;
import cn.com.pelrara.publicinspect.FusionChartsWebClient;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;

import java.lang.reflect.InvocationTargetException;

public class FusionCharts extends RelativeLayout {
	/**
	 * The type name goes into showChart, or into Charts/<type>.swf below SDK 11. Only
	 * TYPE_MSColumn3D turns on the tap-to-cell mapping in touchListener.
	 */
	public static final String TYPE_AngularGauge	= "AngularGauge";
	public static final String TYPE_Bar2D			= "Bar2D";
	public static final String TYPE_Column3D		= "Column3D";
	public static final String TYPE_Line			= "Line";
	public static final String TYPE_MSColumn2D		= "MSColumn2D";
	public static final String TYPE_MSColumn3D		= "MSColumn3D";
	public static final String TYPE_MSLine			= "MSLine";
	public static final String TYPE_Pie2D			= "Pie2D";
	public static final String TYPE_Pie3D			= "Pie3D";
	public static final String TYPE_ScrollColumn2D	= "ScrollColumn2D";
	public static final String TYPE_ScrollLine2D	= "ScrollLine2D";
	public static final String TYPE_StackedColumn3D	= "StackedColumn3D";
	
	public static final String LINK_PERFIX = "chartclick/";
	public static final String LINK_SPLIT = "/";
	private static final int screenWidth = PublicInspectApp.getScreenWidth();
	private static String [] dataFileNames 		= new String [] { "qeypdata.xml", "qeypdata.json" };
	private static String [] dataMimeTypes 		= new String [] { "application/xml", "application/json" };
	/**
	 * Set through markChartLoaded and cleared by showBlank and onResume; renderChart draws nothing
	 * while it is false.
	 */
	private boolean chartLoaded;
	/**
	 * Set by show and cleared by showTextTip; it decides whether onResume and reShow draw the
	 * chart.
	 */
	private boolean showRequested = false;
	// 页面加载完成后延时渲染图表的任务（未执行时非空）
	public Runnable showcharRunnable;
	
	/**
	 * Sizes are in dp, and 0 means fill the parent. They are also the coordinate space the touch
	 * mapping uses.
	 */
	int chartWidth;
	int chartHeight;
	String type;
	/**
	 * Cached from the data helper in setData; both are 0 when data is null, which turns off tap
	 * mapping.
	 */
	int rowCount;
	int colCount;
	public FusionChartsDataHelper data;
	/**
	 * Holds 1 or 0 and becomes the final true or false argument of showChart.
	 */
	private int isJson;
	
	private FCWebView webView;
	private TextView textTip;
	private ProgressBarWithText progressBar;
	private FusionCharts.OnChartClick onChartClickListener;
	
	/**
	 * Maps taps on an MSColumn3D chart to a group (row) and a column within it. It assumes groups
	 * of colCount equal-width columns, separated by gaps one column wide.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		float downX;
		float downY;
		// These are the dp widths excluded at the left and right of the plot area.
		final float edgeLeft = 20;				// Left pane
		final float edgeRight = 30;				// Right pane
		final FusionCharts chart = FusionCharts.this; 
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Dividing by density converts touch pixels to dp, so the coordinates compare with
			// chartWidth and chartHeight.
			final float density = v.getResources().getDisplayMetrics().density;
			if ((chart.type != null) && (chart.type.equals(FusionCharts.TYPE_MSColumn3D))
					&& (chart.rowCount > 0) && (chart.colCount > 0)) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = event.getX() / density;
					downY = event.getY() / density;
					// A press is claimed only inside the plot area: 16 dp below the top and 80 dp
					// above the bottom. Claiming it keeps the matching up event in this listener.
					if ((downX > edgeLeft) && (downX < chart.chartWidth - edgeRight)
						&& (downY > 16) && (downY < chart.chartHeight - 80)) {
						return true;
					}
					// Marking an outside press with -1 makes the downX > 0 test fail on the next
					// up event.
					downX = downY = -1;
				} else if ((event.getAction() == MotionEvent.ACTION_UP)
						&& (downX > 0) && (Math.abs(downX - event.getX() / density) < 3) && (Math.abs(downY - event.getY() / density) < 3)) {
					// Click target category
					float colWidth = chart.chartWidth - edgeLeft - edgeRight;
					// Each of rowCount groups has colCount columns, and the rowCount - 1 gaps each
					// count as one column. Example: chartWidth 350, 2 rows, 3 columns gives a plot
					// width of 300 and colUnit 300 / 7 ≈ 42.86.
					float colUnit = colWidth / (chart.rowCount * chart.colCount + chart.rowCount - 1);
					float colLeft = downX - edgeLeft;
					int index = -1;
					// Wide units are capped at 90 dp per column, and the groups are then laid out
					// with computed gaps instead of at one slot per column.
					if (colUnit > 90) {
						float groupWidth = 90 * chart.colCount;
						if (chart.rowCount == 1) {
							// With one group, the group is centered. Example: chartWidth 400 and 2
							// columns give groupWidth 180 and offset (350 - 180) / 2 = 85, so
							// downX 150 gives colLeft 45 and index 0. A tap left of the group
							// floors to a negative index and is dropped.
							float offset = (chart.chartWidth - edgeLeft - edgeRight - groupWidth) / 2;
							colLeft -= offset;
							if (colLeft < groupWidth) {
								index = (int)Math.floor(colLeft / 90);
							}
						} else if (chart.rowCount == 2) {
							// With two groups, three equal gaps surround them. The second group's
							// index starts at colCount + 1, which matches the stride used below.
							float gap = (chart.chartWidth - edgeLeft - edgeRight - groupWidth * 2) / 3;
							if ((colLeft > gap) && (colLeft < gap + groupWidth)) {
								index = (int)Math.floor((colLeft - gap) / 90);
							} else if ((colLeft > gap * 2 + groupWidth) && (colLeft < (gap + groupWidth) * 2)) {
								index = chart.colCount + 1 + (int)Math.floor((colLeft - gap * 2 - groupWidth) / 90);
							}
						} else {
							// With three or more groups, the gaps fall only between groups. midX
							// picks the group, and a tap landing in the gap after it leaves index
							// at -1.
							float gap = (chart.chartWidth - edgeLeft - edgeRight - groupWidth * chart.rowCount) / (chart.rowCount - 1);
							int midX = (int) Math.floor(colLeft / (groupWidth + gap));
							colLeft = colLeft - (gap + groupWidth) * midX;
							if (colLeft < groupWidth) {
								index = midX * (chart.colCount + 1) + (int)Math.floor(colLeft / 90);
							}
						}
					} else {
						// Example from the figures above: downX 220 gives colLeft 200 and index
						// floor(200 / 42.86) = 4.
						index = (int)Math.floor(colLeft / colUnit);
					}
					
					if (index >= 0) {
						// The stride is colCount + 1 when gap slots exist (more than one row),
						// otherwise colCount. Example: index 4 with 3 columns and 2 rows gives
						// column 4 % 4 = 0 and row 4 / 4 = 1; index 3 gives column 3, a gap, so it
						// is ignored.
						int column = (index % (chart.colCount + (chart.rowCount > 1 ? 1 : 0)));
						if (column < chart.colCount) {
							chart.onLocalChartClick(index / (chart.colCount + (chart.rowCount > 1 ? 1 : 0)), column);
							return true;
						}
					}
				}
			}
			// Move events are consumed and never reach the web view, for every chart type; other
			// unclaimed events pass through.
			return event.getAction() == MotionEvent.ACTION_MOVE;
		}
	};
	
	/**
	 * These static accessors expose private state and renderChart to other classes.
	 */
	public static boolean isChartLoaded(FusionCharts chart) {
		return chart.chartLoaded;
	}
	public static boolean markChartLoaded(FusionCharts chart) {
		return chart.chartLoaded = true;
	}
	public static FCWebView getWebViewOf(FusionCharts chart) {
		return chart.webView;
	}
	public static void renderChartOf(FusionCharts chart) {
		chart.renderChart();
	}
	
	/**
	 * Both clients are built with a reference to this chart and are bound to whichever pooled web
	 * view onResume obtains.
	 */
	private FusionChartsWebClient viewClient = new FusionChartsWebClient(this);
	
	private FusionChartsChromeClient chromeClient = new FusionChartsChromeClient(this);
	
	/**
	 * Keeps the first onResume from showing the empty-data tip before any data has been set.
	 */
	private boolean firstResume = true;
	
	/**
	 * Below SDK 11 the Flash variant directory is used. Example: SDK 10 gives
	 * "FusionCharts-flash/", and SDK 11 gives "FusionCharts/". Data templates and the HTML page
	 * both resolve under this path.
	 */
	public static String getPath() {
		return "FusionCharts" + (PublicInspectApp.getAndroidSDKVersion() < 11 ? "-flash" : "") + "/";
	}
	
	/**
	 * Walks the tree depth first and does not descend into a FusionCharts once it is found.
	 */
	public static void findAndSet(View v, boolean isPause) {
		if (v instanceof FusionCharts) {
			if (isPause) {
				((FusionCharts) v).onPause();
			} else {
				((FusionCharts) v).onResume();
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				findAndSet(((ViewGroup) v).getChildAt(i), isPause);
			}
		}
	}

	public FusionCharts(Context context) {
		super(context);
	}
	public FusionCharts(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public FusionCharts(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Needs existing layout params, so the view must already be inflated into or added to a
	 * parent.
	 */
	public void setSize(int width, int height) {
		chartWidth = width;
		chartHeight = height;
		ViewGroup.LayoutParams p = getLayoutParams();
		p.height = (height == 0) ? LayoutParams.FILL_PARENT : PublicInspectApp.dip2px(height);
		p.width = (width == 0) ? LayoutParams.FILL_PARENT : PublicInspectApp.dip2px(width);
		setLayoutParams(p);
		// showTextTip removes and re-adds the tip so it re-centers. showProgressBar(true) does the
		// same for the bar and also reloads the page through showBlank.
		if (textTip != null && textTip.getParent() != null && textTip.getVisibility() == View.VISIBLE)
			showTextTip();
		if (progressBar != null && progressBar.getParent() != null && progressBar.getVisibility() == View.VISIBLE)
			showProgressBar(true);
		if (webView != null) {
			// A height of 0 makes the web view fill both directions. A width of 0 alone makes it
			// fill only the width.
			if (getChartHeight() == 0) {
				webView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			} else {
				webView.setLayoutParams(new RelativeLayout.LayoutParams(
						getChartWidth() == 0 ? LayoutParams.MATCH_PARENT : PublicInspectApp.dip2px(getChartWidth()), PublicInspectApp.dip2px(getChartHeight())));
			}
		}
		requestLayout();
	}
	
	public int getChartWidth() {
		return chartWidth;
	}
	public int getChartHeight() {
		return chartHeight;
	}
	
	/**
	 * Calling this again with new data, or with null, refreshes the cached row and column counts.
	 */
	public void setData(FusionChartsDataHelper data) {
		this.data = data;
		this.rowCount = (data != null) ? data.getnRows() : 0;
		this.colCount = (data != null) ? data.getnCols() : 0;
	}
	
	public void setIsJson(boolean isJson) {
		if(isJson) {
			this.isJson = 1;
		}
		else {
			this.isJson = 0;
		}
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	
	public void setOnChartClick(FusionCharts.OnChartClick l) {
		onChartClickListener = l;
	}
	
	/**
	 * Skips loading while the page is marked loaded, so a repeated call does not reload it.
	 */
	public void loadUrl() {
		if (!isChartLoaded(this)) {
			loadUrl("file:///android_asset/" + getPath() + "FusionCharts.html");
		}
	}
	
	/**
	 * Synchronized, so concurrent calls build and send their JavaScript one at a time.
	 */
	private synchronized void renderChart() {
		WebView webView = getWebViewOf(this);
		if (webView != null) {
			if (isChartLoaded(this)) {
				loadBackground();
			}
			if (isChartLoaded(this) && showRequested && (data != null)) {
				showProgressBar(false);
				hideTextTip();
				// Example: type Pie2D, data <chart/>, size 300x200 and isJson 0 give
				// javascript:showChart('Pie2D','<chart/>',300,200,false,false);. A size of 0 falls
				// back to the view's current pixel width or height.
				String jsRender = "javascript:showChart('"
					 + (PublicInspectApp.getAndroidSDKVersion() < 11 ? ("Charts/" + type + ".swf") : type) + "','"
					 + escapeJsString(data.toString().replaceAll("\n", "")) + "',"
						 + (chartWidth > 0 ? chartWidth : getWidth()) + ","
						 + (chartHeight > 0 ? chartHeight : getHeight()) + ",false,"
						 + (isJson == 0 ? "false" : "true") + ");";
				webView.loadUrl(jsRender);
			}
		}
	}
	
	// Escapes text for use inside a single-quoted JavaScript string literal.
	private static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			// The Unicode line and paragraph separators are escaped too, because JavaScript
			// engines can treat them as line ends inside a string literal.
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public void loadBackground() {
	}
	
	/**
	 * Show the chart, must call setData(...) and setType(...) first.
	 * This method calls render when data prepared.
	 */
	public void show() {
		// Without data, the empty tip is shown and the pending request is cleared.
		if (data == null) {
			showTextTip();
		} else {
			showRequested = true;
			renderChart();
		}
	}
	
	/**
	 * Draws again only when a show is pending, meaning show was called and no empty tip has
	 * cleared it since.
	 */
	public void reShow() {
		if(showRequested) 
			show();
	}
	
	/**
	 * Show the chart
	 */
	public void show(String chartType, FusionChartsDataHelper data, boolean isJson) {
		setType(chartType);
		setData(data);
		setIsJson(isJson);
		show();
	}
	
	public void setBackgroundImageSrc(String src) {
	}
	public void setBackgroundImageSrc(String src, int imgWidth, int imgHeight) {
	}
	
	public void setBackgroundColor(String color) {
	}
	
	/**
	 * Before the first onResume or after onPause there is no web view, so the URL is only logged.
	 */
	public void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		} else {
			Logger.debug("[FusionCharts]", "webview is null when loadurl:" + url);
		}
	}

	public void showProgressBar(boolean show) {
		if (show) {
			// Removing the bar first keeps addView from rejecting a child that already has a
			// parent.
			showProgressBar(false);
			if (progressBar == null) {
				progressBar = new ProgressBarWithText(getContext());
				LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				progressBar.setLayoutParams(p);;
			}
			hideTextTip();
			addView(progressBar);
			// Showing the bar also reloads the page and clears chartLoaded, so any drawn chart
			// disappears until the page loads again.
			showBlank();
		} else if (progressBar != null && progressBar.getParent() != null) {
			removeView(progressBar);
		}
	}
	
	/**
	 * Marks the page unloaded and reloads it, which wipes the drawn chart; renderChart then waits
	 * until the loaded flag is set again.
	 */
	public void showBlank() {
		if (webView != null) {
			chartLoaded = false;
			webView.reload();
		}
	}
	/**
	 * The tip is created once and reused. Adding it hides the progress bar and clears
	 * showRequested, so onResume and reShow stop drawing.
	 */
	public void showTextTip() {
		hideTextTip();
		if (textTip == null) {
			textTip = new TextView(getContext());
			textTip.setText(getContext().getResources().getString(R.string.data_empty));
			textTip.setTextSize(22);
			LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			textTip.setLayoutParams(p);
		}
		showProgressBar(false);
		addView(textTip);
		loadBackground();
		showRequested = false;
	}
	public void hideTextTip() {
		if (textTip != null && textTip.getParent() != null)
			removeView(textTip);
	}
	
	/**
	 * Passes the flag on to the web view, where FCWebView stores it to gate touch handling.
	 */
	@Override
	public void setClickable(boolean enabled) {
		super.setClickable(enabled);
		WebView webView = getWebViewOf(this);
		if (webView != null) {
			webView.setClickable(enabled);
		}
	}
	
	/**
	 * The row is the group index and the column is the position within that group, as computed by
	 * touchListener.
	 */
	public void onLocalChartClick(int row, int col) {
		if (onChartClickListener != null) {
			onChartClickListener.onChartClick(row, col);
		}
		Logger.debug("[FusionCharts]", "Click:" + row + "," + col);
	}
	
	/**
	 * The page is blanked before release, and the touch listener and click flag are cleared so a
	 * pooled view carries nothing of this chart.
	 */
	public void onPause() {
		showBlank();
		WebView webView = getWebViewOf(this);
		if (webView != null) {
			webView.setOnTouchListener(null);
			webView.setClickable(false);
			invokeWebViewMethod("onPause");
			FCWebView.release(webView);
			// Dropping the reference makes the next onResume fetch a web view from the pool again.
			this.webView = null;
		}
	}
	
	/**
	 * Does its setup only when no web view is held, so repeated resumes do not add a second one.
	 */
	public void onResume() {
		WebView webView = getWebViewOf(this);
		if (webView == null) {
			webView = this.webView = (FCWebView) FCWebView.getWebView(getContext(), viewClient, chromeClient);
			webView.setOnTouchListener(touchListener);
			webView.setBackgroundColor(0x00000000);
			if (getChartHeight() == 0) {
				webView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			} else {
				webView.setLayoutParams(new RelativeLayout.LayoutParams(
						getChartWidth() == 0 ? LayoutParams.MATCH_PARENT : PublicInspectApp.dip2px(getChartWidth()), PublicInspectApp.dip2px(getChartHeight())));
			}
			addView(webView);
			// Showing the bar calls showBlank, which clears chartLoaded and reloads whatever page
			// the view holds.
			showProgressBar(true);
			invokeWebViewMethod("onResume");
			String webUrl = webView.getUrl();
			// A reused view that already holds the page is reloaded, not navigated. A new view
			// gets the asset page through loadUrl. In both cases chartLoaded is false afterwards,
			// so drawing waits until it is set again.
			if (webUrl != null && webUrl.contains("FusionCharts.html")) {
				markChartLoaded(this);
				showBlank();
				loadBackground();
			} else {
				chartLoaded = false;
				loadUrl();
			}
		}
		// Copies this layout's clickable state onto the newly attached web view.
		setClickable(isClickable());
		if (isChartLoaded(this) && showRequested) {
			renderChart();
		} else if (!showRequested && !firstResume) {
			showTextTip();
		}
		firstResume = false;
	}
	
	// Calls a no-argument method of the web view by reflection, ignoring failures.
	private void invokeWebViewMethod(String methodName) {
		WebView webView = getWebViewOf(this);
	    if (webView != null) {
	    	try {
	    		Class<?> webViewClass = webView.getClass();
	    		java.lang.reflect.Method method = webViewClass.getDeclaredMethod(methodName);
	    		method.invoke(webView);
	    	} catch (NoSuchMethodException e) {
	    		e.toString();
	    	} catch (IllegalAccessException e) {
	    		e.toString();
	    	} catch (InvocationTargetException e) {
	    		e.toString();
	    	}
	    }
	}

	/**
	 * Returns the web view to the pool when the chart leaves the window, so a pooled view is not
	 * kept attached to a detached layout.
	 */
	@Override
	protected void onDetachedFromWindow() {
		WebView webView = getWebViewOf(this);
		if (webView != null) {
			onPause();
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Receives the group row and column of a tap on an MSColumn3D chart.
	 */
	public interface OnChartClick {
		public void onChartClick(int row, int column);
	}
	
}
