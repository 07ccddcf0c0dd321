/*
 * Posted by the website callback. On the handler's thread it tells the item adapter at the
 * fragment's list index that its items were rebuilt.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class WebsiteNotifyRunnable implements Runnable
{

    final WebsiteSearchCallback owner;

    WebsiteNotifyRunnable(WebsiteSearchCallback websitesearchcallback)
    {
        owner = websitesearchcallback;
    }

    @Override
    public final void run()
    {
        GeneralSearchFragment.getItemAdapters(owner.fragment).get(GeneralSearchFragment.getListIndex()).notifyDataSetChanged();
    }
}
