/*
 * Fetches WebWaterActivity's page content off the main thread. Showing progress and showing the
 * result are handed to runnables posted on the activity's top container.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.website.WebWaterActivity;

public final class WebWaterLoadTask extends AsyncTask {
    public WebWaterLoadTask(WebWaterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return WebWaterActivity.getPageContent(this.activity);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result is cast to String. A null result reaches WebWaterShowResult, which then shows
        // the fail view.
        String html = (String) result;
        WebWaterActivity.getTopContainer(this.activity).post(new WebWaterShowResult(this, html));
    }

    @Override
    protected final void onPreExecute() {
        WebWaterActivity.getTopContainer(this.activity).post(new WebWaterShowProgress(this));
    }

    final WebWaterActivity activity;
}
