/*
 * Runs on the thread of the handler it is posted to. It tells the fragment's conduct-process item
 * adapter that its three items were rebuilt, so the list redraws.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class ConductProcessNotifyRunnable implements Runnable
{

    final ConductProcessSearchCallback owner;

    ConductProcessNotifyRunnable(ConductProcessSearchCallback conductProcessSearchCallback)
    {
        owner = conductProcessSearchCallback;
    }

    @Override
    public final void run()
    {
        GeneralSearchFragment.getItemAdapters(owner.fragment).get(GeneralSearchFragment.getConductProcessIndex()).notifyDataSetChanged();
    }
}
