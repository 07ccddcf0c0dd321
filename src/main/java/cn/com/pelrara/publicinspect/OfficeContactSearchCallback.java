/*
 * Handles the end of a nearby search for the office-contact fragment. It hides the progress bar,
 * then shows the load-failure view when the result is null or empty. Otherwise it replaces the
 * fragment's overlay items with the new list and tells the adapter to redraw.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.home.fragment.HomeOfficeContactFragment;

import com.baidu.mapapi.map.OverlayItem;

import java.util.List;

public final class OfficeContactSearchCallback
        implements NearBySearchActivity.IOnGetDataFinish
{

    public OfficeContactSearchCallback(HomeOfficeContactFragment homeofficecontactfragment)
    {
        this.fragment = homeofficecontactfragment;
    }

    @Override
    public void onFinish(List<OverlayItem> list)
    {
        HomeOfficeContactFragment.getProgressBar(this.fragment).setVisibility(8);
        // On failure the previously listed items are left in place; only the failure view is
        // shown.
        if(list == null || list.size() == 0)
        {
            HomeOfficeContactFragment.getLoadFailView(this.fragment).setVisibility(0);
        } else
        {
            // The existing list object is cleared and refilled rather than replaced, so the
            // adapter is notified about the same list it was given.
            HomeOfficeContactFragment.getOverlayItems(this.fragment).clear();
            HomeOfficeContactFragment.getOverlayItems(this.fragment).addAll(list);
            HomeOfficeContactFragment.getAdapter(this.fragment).notifyDataSetChanged();
        }
    }

    final HomeOfficeContactFragment fragment;
}
