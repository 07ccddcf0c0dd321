/*
 * Generic screen that shows one web page in a WebView, configured entirely through intent extras
 * read in onCreate. "title" sets the header text, WebViewUtil.URL gives the page, and
 * "isShowActionbar" and "isShowProgressDialog" act as 0/1 flags. When requested, a progress dialog
 * is created before loading starts, and the WebViewClient dismisses it once a page finishes.
 */
package cn.com.pelrara.publicinspect.webview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * 通用网页页面：参数 url、title、isShowActionbar（0 隐藏标题栏）、isShowProgressDialog（1 加载时显示进度框）
 */
public class BaseWebViewActivity extends BaseActivity {
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		Intent intent = getIntent();
		View backButton = findViewById(R.id.webview_title_back);
		TextView titleText = (TextView) findViewById(R.id.webview_title_txt);
		titleText.setText(intent.getStringExtra("title"));
		// The default of 1 keeps the header visible; only an explicit 0 hides the back button and
		// title, and any other value keeps them.
		if (intent.getIntExtra("isShowActionbar", 1) == 0) {
			backButton.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The default of 0 means the dialog appears only when the caller passes exactly 1. It is
		// indeterminate and cancelable, so the user can close it before the page ends.
		if (intent.getIntExtra("isShowProgressDialog", 0) == 1) {
			progressDialog = ProgressDialog.show(this, null, "正在加载...", true, true);
		}
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps link navigation inside this WebView. onPageFinished runs
		// for each page that finishes, not only the first.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
		webView.loadUrl(intent.getStringExtra(WebViewUtil.URL));
	}
}
