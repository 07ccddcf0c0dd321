/*
 * Background page loader for a StepLoadListView. The loading flag is set and the progress bar
 * shown before the work, and one page is fetched through the view's load events. Afterwards the
 * bar is hidden, the adapter is refreshed if DealLoadResult returns true, and the flag is cleared.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspect.widget.StepLoadListView;

public final class StepLoadTask extends AsyncTask<Object, Integer, Object> {
    public StepLoadTask(StepLoadListView view, int pageIndex) {
        this.view = view;
        this.pageIndex = pageIndex;
        this.pageSize = 10;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return StepLoadListView.getLoadEvents(this.view) != null ? StepLoadListView.getLoadEvents(this.view).LoadAction(this.pageIndex, this.pageSize) : null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        StepLoadListView.getProgressBar(this.view).setVisibility(android.view.View.GONE);
        // Without load events the result counts as rejected: the adapter is not notified, but
        // loading is still reset.
        if (StepLoadListView.getLoadEvents(this.view) != null ? StepLoadListView.getLoadEvents(this.view).DealLoadResult(result) : false) {
            ((BaseAdapter) StepLoadListView.getListView2(this.view).getAdapter()).notifyDataSetChanged();
        }

        this.view.loading = false;
    }

    @Override
    protected final void onPreExecute() {
        this.view.loading = true;
        StepLoadListView.getProgressBar(this.view).setVisibility(android.view.View.VISIBLE);
    }

    final StepLoadListView view;
    private int pageIndex;
    private int pageSize;
}
