/*
 * Loads one page of list data in the background for a StepLoadListViewNoScroll. onPreExecute
 * raises the view's loading flag and shows the progress bar, and doInBackground asks the view's
 * load events for the page. onPostExecute hides the bar and lets the load events judge the result.
 * It notifies the adapter only when they return true, then clears the flag.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;

public final class StepLoadNoScrollTask extends AsyncTask<Object, Integer, Object> {
    public StepLoadNoScrollTask(StepLoadListViewNoScroll listView, int pageIndex) {
        this.listView = listView;
        this.pageIndex = pageIndex;
        // Page size is fixed at ten. pageIndex is passed to LoadAction unchanged.
        this.pageSize = 10;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // With no load events set, null is returned and nothing is loaded.
        return StepLoadListViewNoScroll.getLoadEvents(this.listView) != null ? StepLoadListViewNoScroll.getLoadEvents(this.listView).LoadAction(this.pageIndex, this.pageSize) : null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        StepLoadListViewNoScroll.getProgressBar(this.listView).setVisibility(android.view.View.GONE);
        if (StepLoadListViewNoScroll.getLoadEvents(this.listView) != null ? StepLoadListViewNoScroll.getLoadEvents(this.listView).DealLoadResult(result) : false) {
            ((BaseAdapter) StepLoadListViewNoScroll.getListView3(this.listView).getAdapter()).notifyDataSetChanged();
        }

        this.listView.loading = false;
    }

    @Override
    protected final void onPreExecute() {
        this.listView.loading = true;
        StepLoadListViewNoScroll.getProgressBar(this.listView).setVisibility(android.view.View.VISIBLE);
    }

    final StepLoadListViewNoScroll listView;
    private int pageIndex;
    private int pageSize;
}
