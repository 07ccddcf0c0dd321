/*
 * Keeps a process-wide pool of chart web views so they can be reused instead of rebuilt.
 * getWebView hands out a pooled view bound to the caller's clients, or builds and configures a new
 * one. release detaches a view and either pools it or destroys it once the pool is full. Both
 * methods lock on the pool list. Each instance also stores its own click flag, which replaces the
 * View clickable state and decides whether touches reach the web view's default handling.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class FCWebView extends WebView {
	/**
	 * The pool is shared by every caller and guarded by synchronizing on this list. release adds
	 * only while the size is four or less, so the pool holds at most five views.
	 */
	public static List<WebView> pool = new ArrayList<WebView>();
	private boolean clickEnabled = false;

	/**
	 * Reuses the oldest pooled view and rebinds only its two clients; settings from when it was
	 * first created carry over. The lock covers only the pool check, so building a new view
	 * happens outside it.
	 */
	public static WebView getWebView(Context context,
			WebViewClient viewClient,
			WebChromeClient chromeClient) {
		synchronized (pool) {
			if (pool.size() > 0) {
				WebView webView = pool.remove(0);
				webView.setWebViewClient(viewClient);
				webView.setWebChromeClient(chromeClient);
				return webView;
			}
		}
		
		WebView webView = new FCWebView(context);
		webView.setSoundEffectsEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(viewClient);
		webView.setWebChromeClient(chromeClient);
		return webView;
	}
	
	/**
	 * Clears both clients so a pooled view stops calling back into its former owner, and removes
	 * it from any parent so it can be added elsewhere. Null input is ignored. Example: with five
	 * views pooled, the check 5 > 4 holds and the view is destroyed; with four pooled, it is added
	 * and the pool holds five.
	 */
	public static void release(WebView webView) {
		if (webView != null) {
			synchronized (pool) {
				webView.setWebChromeClient(null);
				webView.setWebViewClient(null);
				if (webView.getParent() != null) {
					((ViewGroup)webView.getParent()).removeView(webView);
					webView.removeAllViews();
				}
				
				if (pool.size() > 4) {
					webView.destroy();
				} else {
					pool.add(webView);
				}
				
				new StringBuilder("Size of pool: ").append(pool.size());
			}
		}
	}

	/**
	 * Being private, this constructor means instances come only from getWebView.
	 */
	private FCWebView(Context context) {
		super(context);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return clickEnabled ? false : super.onTouchEvent(event);
	}
	
	// Only stores the flag; while it is set, touch events are not handled.
	@Override
	public void setClickable(boolean enabled) {
		clickEnabled = enabled;
	}
	@Override
	public boolean isClickable() {
		return clickEnabled;
	}
	
}
