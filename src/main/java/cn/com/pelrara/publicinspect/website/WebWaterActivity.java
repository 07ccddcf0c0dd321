/*
 * Shows a web page in a WebView with JavaScript enabled, using a WebWaterLoadTask that onCreate
 * starts and onDestroy cancels. The fields are private, so the static accessors, which take the
 * activity, expose the views and the page content to other classes. getPageContent runs
 * loadPageContent, which reads one HTTPS page through ReadPageByURL and passes it through
 * ParserTool.replace before returning it. Any failure is logged and becomes null, which callers
 * must handle.
 */
package cn.com.pelrara.publicinspect.website;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.WebWaterLoadTask;
import cn.com.pelrara.publicinspect.WebWaterSslClient;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.ParserTool;
import cn.com.pelrara.publicinspect.util.ReadPageByURL;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;

public class WebWaterActivity extends BaseActivity {
	private Button backButton;
	private ViewGroup topContainer;
	private ProgressBarWithText progressBar;
	private TextView failView;
	private WebView webView;
	private String pmUrl = "http://m.cnpm25.cn/pm/nanchang.html";
	private String memberUrl = "https://www.jft.net.cn:4433/NewMember/memberAct/memberAction/Member/newmenu.jsp?urlAction=4&payAreaId=0791";
	private String payUrl = "https://www.jft.net.cn:4433/NewMember/memberAct/memberAction/Member/newmenu.jsp?urlAction=3&t=1445410000541";
	private String queryUrl = "https://www.jft.net.cn:4433/NewMember/memberAct/memberAction/Member/newmenu.jsp?urlAction=5&t=1445410016333";
	
	private AsyncTask<Void, Void, String> loadTask;

	public static ProgressBarWithText getProgressBar(WebWaterActivity activity) {
		return activity.progressBar;
	}

	public static ViewGroup getTopContainer(WebWaterActivity activity) {
		return activity.topContainer;
	}

	public static TextView getFailView(WebWaterActivity activity) {
		return activity.failView;
	}

	public static WebView getWebView(WebWaterActivity activity) {
		return activity.webView;
	}

	public static String getPageContent(WebWaterActivity activity) {
		return activity.loadPageContent();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_water_activity);
		topContainer = (ViewGroup)findViewById(R.id.web_top);
		backButton = (Button)findViewById(R.id.web_backButton);
		progressBar = (ProgressBarWithText)findViewById(R.id.web_overtimepross);
		failView = (TextView)findViewById(R.id.web_data_fail);
		webView = (WebView)findViewById(R.id.web_webview);
		// The client is given this activity, so it can reach the views through the static
		// accessors.
		webView.setWebViewClient(new WebWaterSslClient(this));
		WebSettings settings = webView.getSettings(); 
		settings.setJavaScriptEnabled(true);
		backButton.setOnClickListener(new WebWaterBackClickListener(this));
		// Kept in a field so onDestroy can cancel it if the activity goes away mid-load.
		loadTask = new WebWaterLoadTask(this);
		loadTask.execute();
	}
	
	private String loadPageContent() {
		String pageContent = null;
		try {
			ReadPageByURL reader = new ReadPageByURL();
			// Only memberUrl is fetched here.
			pageContent = reader.GetHttps(memberUrl);
			if(pageContent != null) {
				// The topTable id attribute is passed with the same attribute plus an inline
				// display:none style; the replace step is skipped when the read returned null.
				pageContent = ParserTool.replace("id=\"topTable\"", "id=\"topTable\" style=\"display:none;\"", pageContent);
			}
		} catch (Exception e) {
			Logger.warn("[WebWaterActivity]", e.toString());
			pageContent = null;
		}
		return pageContent;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(loadTask != null) {
			// Cancelling with interruption stops a read still in progress; dropping the reference
			// afterward keeps the finished activity from holding the task.
			loadTask.cancel(true);
			loadTask = null;
		}
	}
}
