/*
 * Posted by the work-guide type callback. On the handler's thread it tells the fragment's
 * work-guide item adapter that its items were rebuilt.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class WorkGuideTypeNotifyRunnable implements Runnable
{

    final WorkGuideTypeSearchCallback owner;

    WorkGuideTypeNotifyRunnable(WorkGuideTypeSearchCallback workGuideTypeSearchCallback)
    {
        owner = workGuideTypeSearchCallback;
    }

    @Override
    public final void run()
    {
        GeneralSearchFragment.getItemAdapters(owner.fragment).get(GeneralSearchFragment.getWorkGuideIndex()).notifyDataSetChanged();
    }
}
