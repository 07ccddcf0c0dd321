/*
 * Shows the outcome of a page fetch in WebWaterActivity. The progress bar is hidden, then either
 * the failure view or the web view with the fetched HTML is shown.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.website.WebWaterActivity;

final class WebWaterShowResult implements Runnable {
    WebWaterShowResult(WebWaterLoadTask task, String html) {
        this.task = task;
        this.html = html;
    }

    @Override
    public final void run() {
        WebWaterActivity.getProgressBar(this.task.activity).setVisibility(android.view.View.GONE);
        if (this.html == null) {
            WebWaterActivity.getFailView(this.task.activity).setVisibility(android.view.View.VISIBLE);
        } else {
            WebWaterActivity.getProgressBar(this.task.activity).setVisibility(android.view.View.GONE);
            WebWaterActivity.getFailView(this.task.activity).setVisibility(android.view.View.GONE);
            WebWaterActivity.getWebView(this.task.activity).setVisibility(android.view.View.VISIBLE);
            // The HTML is loaded as UTF-8 text/html with a fixed base URL. Relative links in the
            // page resolve against that URL.
            WebWaterActivity.getWebView(this.task.activity).loadDataWithBaseURL("http://www.portal.example/", this.html, "text/html",
                    "utf-8", null);
        }
    }

    final WebWaterLoadTask task;
    final String html;
}
