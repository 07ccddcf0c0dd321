/*
 * Posted by the server-type callback. On the handler's thread it tells the fragment's server-type
 * item adapter that its items were rebuilt.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class ServerTypeNotifyRunnable implements Runnable
{

    final ServerTypeSearchCallback owner;

    ServerTypeNotifyRunnable(ServerTypeSearchCallback serverTypeSearchCallback)
    {
        owner = serverTypeSearchCallback;
    }

    @Override
    public final void run()
    {
        GeneralSearchFragment.getItemAdapters(owner.fragment).get(GeneralSearchFragment.getServerIndex()).notifyDataSetChanged();
    }
}
