/*
 * Shows one web page inside the app. The caller passes a title and an address through the WEBTITLE
 * and WEBURL extras. onCreate sets the header text, normalises the address and loads it in a
 * ProgressWebView, while the back button just finishes the activity.
 */
package cn.com.pelrara.publicinspect.classification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.ProgressWebView;

public class WebViewActivity extends BaseActivity {
	
	public static final String WEBTITLE = "webTitle";
	public static final String WEBURL = "webUrl";
	
	private String logTag = "[WebViewActivity]";
	private String url = "";
	private String title = "";
	
	private ProgressWebView webView;
	private Button backButton;
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.webview_activity);
		
		backButton = (Button) this.findViewById(R.id.webview_title_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titleText = (TextView) this.findViewById(R.id.webview_title_txt);
		webView = (ProgressWebView) findViewById(R.id.webView);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		Intent intent = getIntent();
		url = intent.getStringExtra(WEBURL);
		title = intent.getStringExtra(WEBTITLE);
		// Prefix a scheme when the URL does not start with one
		if(url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		try {
			// A plain WebViewClient keeps link navigation inside this view instead of handing it
			// to an external browser.
			webView.setWebViewClient(new WebViewClient());
			if( title != null && !"".equals(title)){
				titleText.setText(title);
			} else {
				// Fallback header when the title extra is missing or empty.
				titleText.setText("网页浏览");
			}
			if (url != null && !url.equals("")) {
				// JavaScript is switched on only when there is a page to load.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl(url);
			}
		}catch (Exception ex) {
			// Any failure during setup is logged with the address, and the activity stays open
			// with whatever was set before the error.
			Logger.error(logTag, "加载页面时发生异常！" + url + ex.getMessage(), ex);
		}
	}

}
