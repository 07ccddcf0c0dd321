/*
 * Makes WebWaterActivity's progress bar visible. WebWaterLoadTask posts it before its background
 * fetch starts.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.website.WebWaterActivity;

final class WebWaterShowProgress implements Runnable {
    WebWaterShowProgress(WebWaterLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        WebWaterActivity.getProgressBar(this.task.activity).setVisibility(android.view.View.VISIBLE);
    }

    final WebWaterLoadTask task;
}
