/*
 * Loads the next batch of websites for WebsiteFragment. Three records after the current page index
 * are fetched in the background and appended to the fragment's list. The list view's refresh and
 * load-more states are then ended.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.website.WebsiteBO;
import cn.com.pelrara.publicinspect.website.WebsiteDAO;
import cn.com.pelrara.publicinspect.website.WebsiteFragment;

import java.util.List;

public final class WebsiteFragmentLoadListener implements BaseAsyn.OnAysnListener {
    public WebsiteFragmentLoadListener(WebsiteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground() {
        // The page index passed here is the id of the last loaded website, which onPostExecute
        // sets.
        List<WebsiteBO> websites = WebsiteDAO.getServerPOIList(WebsiteFragment.getPageIndex(this.fragment), 3);

        return websites;
    }

    @Override
    public final void onPostExecute(Object result) {
        if (result != null) {
            WebsiteFragment.getWebsites(this.fragment).addAll((List) result);
            WebsiteFragment.getAdapter(this.fragment).setData(WebsiteFragment.getWebsites(this.fragment));
        }
        try {
            WebsiteFragment.getListView(this.fragment).stopRefresh();
            WebsiteFragment.getListView(this.fragment).stopLoadMore();
            // The next index is the last item's id, so a list ending with id 57 gives 57. An empty
            // list resets it to 0.
            if (WebsiteFragment.getWebsites(this.fragment).size() > 0)
                WebsiteFragment.setPageIndex(this.fragment, WebsiteFragment.getWebsites(this.fragment).get(WebsiteFragment.getWebsites(this.fragment).size() - 1).getId());
            else
                WebsiteFragment.setPageIndex(this.fragment, 0);
            // The adapter is notified only when a batch arrived. Exceptions from the list view
            // steps are only logged.
            if (null != result) {
                WebsiteFragment.getAdapter(this.fragment).notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Logger.debug("[DialFragment]", ex.getMessage());
        }
    }

    final WebsiteFragment fragment;
}
