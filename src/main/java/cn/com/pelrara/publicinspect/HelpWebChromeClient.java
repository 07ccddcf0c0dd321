/*
 * Forwards the help page's load progress to the help activity's window progress bar.
 */
package cn.com.pelrara.publicinspect;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.pelrara.publicinspect.help.HelpActivity;

public final class HelpWebChromeClient extends WebChromeClient {
	final HelpActivity activity;

	public HelpWebChromeClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports 0 to 100, but Activity.setProgress spans 0 to 10000, so 100 becomes
		// 10000.
		activity.setProgress(newProgress * 100);
	}
}
