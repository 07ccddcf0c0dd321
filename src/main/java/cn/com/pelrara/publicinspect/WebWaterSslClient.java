/*
 * WebViewClient for WebWaterActivity that cancels the load on every SSL error, so a page with a
 * certificate problem is not shown.
 */
package cn.com.pelrara.publicinspect;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pelrara.publicinspect.website.WebWaterActivity;

public final class WebWaterSslClient extends WebViewClient {
    public WebWaterSslClient(WebWaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    final WebWaterActivity activity;
}
