/*
 * Keeps link navigation inside the help WebView rather than handing URLs to another app.
 */
package cn.com.pelrara.publicinspect;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pelrara.publicinspect.help.HelpActivity;

/**
 * 描述 帮助 webView 的 client
 */
public final class HelpWebViewClient extends WebViewClient {
	final HelpActivity activity;

	public HelpWebViewClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView that the URL was handled, because this call has already
		// loaded it in the same view.
		view.loadUrl(url);
		return true;
	}
}
