/*
 * Loads the next batch of websites for SimpleServiceWebsiteActivity. Five records after the
 * current page index are fetched in the background and appended to the activity's list, which is
 * handed to the adapter. The list view's refresh and load-more states are then ended.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.website.SimpleServiceWebsiteActivity;
import cn.com.pelrara.publicinspect.website.WebsiteBO;
import cn.com.pelrara.publicinspect.website.WebsiteDAO;

import java.util.List;

public final class WebsiteLoadListener implements BaseAsyn.OnAysnListener {
    public WebsiteLoadListener(SimpleServiceWebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object doInBackground() {
        // The page index sent here is the id of the last website already loaded, which
        // onPostExecute sets.
        List<WebsiteBO> websites = WebsiteDAO.getServerPOIList(SimpleServiceWebsiteActivity.getPageIndex(this.activity), 5);

        return websites;
    }

    @Override
    public final void onPostExecute(Object result) {
        // A null result leaves the list and adapter data untouched, but refresh and load-more are
        // still stopped below.
        if (result != null) {
            SimpleServiceWebsiteActivity.getWebsites(this.activity).addAll((List) result);
            SimpleServiceWebsiteActivity.getAdapter(this.activity).setData(SimpleServiceWebsiteActivity.getWebsites(this.activity));
        }
        try {
            SimpleServiceWebsiteActivity.getListView(this.activity).stopRefresh();
            SimpleServiceWebsiteActivity.getListView(this.activity).stopLoadMore();
            // If the last item's id is 120, the next request passes 120. An empty list resets the
            // index to 0.
            if (SimpleServiceWebsiteActivity.getWebsites(this.activity).size() > 0)
                SimpleServiceWebsiteActivity.setPageIndex(this.activity,
                        SimpleServiceWebsiteActivity.getWebsites(this.activity).get(SimpleServiceWebsiteActivity.getWebsites(this.activity).size() - 1).getId());
            else
                SimpleServiceWebsiteActivity.setPageIndex(this.activity, 0);
            // Exceptions from these list view steps are logged and not rethrown.
            if (null != result) {
                SimpleServiceWebsiteActivity.getAdapter(this.activity).notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Logger.debug("[DialFragment]", ex.getMessage());
        }
    }

    final SimpleServiceWebsiteActivity activity;
}
