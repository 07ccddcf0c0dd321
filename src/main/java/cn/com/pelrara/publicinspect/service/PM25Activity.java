/*
 * Shows a PM2.5 web page chosen by the current city. onCreate binds the views and starts a
 * PM25LoadTask, which reaches back through the static accessors. getPageHtml runs fetchPage, and
 * the view getters hand over the layout, progress bar, failure text and WebView. fetchPage picks a
 * URL from the city code, downloads it and hides two page sections, returning null on failure.
 * onDestroy cancels the task.
 */
package cn.com.pelrara.publicinspect.service;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.PM25LoadTask;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.ParserTool;
import cn.com.pelrara.publicinspect.util.ReadPageByURL;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;

/**
 * PM25画面，显示PM25数据
 * 
 */
public class PM25Activity extends BaseActivity {
	private Button backButton;
	private ViewGroup topLayout;
	private ProgressBarWithText progressBar;
	private TextView failText;
	private AsyncTask<Void, Void, String> loadTask;
	private WebView webView;
	/**
	 * Default page. Each fetch overwrites it only on a matching city code, so an unmatched code
	 * keeps whichever URL was set last.
	 */
	private String pageUrl = "http://m.weather.com.cn/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.pm25_activity);
		topLayout = (ViewGroup) this.findViewById(R.id.pm25_top);
		backButton = (Button) this.findViewById(R.id.pm25_backButton);
		progressBar = (ProgressBarWithText) this
				.findViewById(R.id.pm25_overtimepross);
		failText = (TextView) this.findViewById(R.id.pm25_data_fail);
		webView = (WebView) this.findViewById(R.id.pm25_webview);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PM25Activity.this.finish();
			}
		});
		loadTask = new PM25LoadTask(this);
		loadTask.execute();
	}

	public String  fetchPage() {
		String content = "";
		if ("2927".equals(SysConfig.getNowcitycode())) {
			pageUrl = "http://m.cnpm25.cn/pm/nanchang.html";
		} else if ("164".equals(SysConfig.getNowcitycode())) {
			pageUrl = "http://m.cnpm25.cn/pm/xinyu.html";
		} else if ("2933".equals(SysConfig.getNowcitycode())) {
			pageUrl = "http://m.weather.com.cn/mweather/101230509.shtml";
		} else if ("153".equals(SysConfig.getNowcitycode())) {
			pageUrl = "http://m.weather.com.cn/mweather/101180901.shtml";
		}
		try {
			content = ReadPageByURL.getPage(pageUrl);
			if (content != null) {
				// The inner replace hides the top div and the outer one hides the footer by adding
				// an inline display:none. The match is exact, including the space inside "top ",
				// so any other markup passes through unchanged.
				content = ParserTool
						.replace(
								"<div class=\"footer\">",
								"<div class=\"footer\" style=\"display:none;\">",
								ParserTool
										.replace("<div class=\"top \">",
												"<div class=\"top \" style=\"display:none;\">",
												content));
			}
		} catch (Exception e) {
			// Any failure is logged and yields null; a null page from getPage is also returned as
			// null, so callers see null in both cases.
			Logger.warn("[IntroArticleActivity]", e.toString());
			content = null;
		}
		return content;
	}

	// 供加载任务访问
	public static String getPageHtml(PM25Activity activity) {
		return activity.fetchPage();
	}

	public static ViewGroup getTopLayout(PM25Activity activity) {
		return activity.topLayout;
	}

	public static ProgressBarWithText getProgressBar(PM25Activity activity) {
		return activity.progressBar;
	}

	public static TextView getFailText(PM25Activity activity) {
		return activity.failText;
	}

	public static WebView getWebView(PM25Activity activity) {
		return activity.webView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the load with interruption and drops the reference once the page is destroyed.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
}
