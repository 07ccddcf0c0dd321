/*
 * Fills the fragment's server-type slot with exactly three search items from a finished query,
 * then posts an adapter refresh through the handler. Items are named by main type name and keyed
 * by main type id, in list order. Blank items fill any gap, and the item list is the one the
 * posted runnable's adapter shows.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.serverprovider.ServerTypeBO;

import java.util.List;

public final class ServerTypeSearchCallback implements GeneralSearchFragment.IOnGetNumsFinish
{
    final GeneralSearchFragment fragment;
    final Handler handler;

    public ServerTypeSearchCallback(GeneralSearchFragment fragment, Handler handler)
    {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onFinish(Object result)
    {
        // A null result keeps the existing items and posts nothing.
        if (result != null)
        {
            @SuppressWarnings("unchecked")
            List<ServerTypeBO> list = (List<ServerTypeBO>) result;
            List<GeneralSearchFragment.SearchItem> searchItems = GeneralSearchFragment.getSearchTypes(fragment).get(GeneralSearchFragment.getServerIndex()).items;
            searchItems.clear();

            // At most three types are used. With two results the loop breaks at index 2 and one
            // blank item is added below.
            for (int i = 0; i < 3; i++)
            {
                if (i >= list.size())
                {
                    break;
                }
                GeneralSearchFragment.SearchItem item = new GeneralSearchFragment.SearchItem();
                ServerTypeBO vo = list.get(i);
                item.setKey(vo);
                item.setName(vo.getMainTypeName());
                // The main type id becomes a string key, so id 7 gives "7".
                item.setSkey(vo.getMainTypeID() + "");
                searchItems.add(item);
            }
            // pad the list with empty items up to three
            for (int i = searchItems.size(); i < 3; i++)
            {
                GeneralSearchFragment.SearchItem item = new GeneralSearchFragment.SearchItem();
                item.setKey((Object) "");
                item.setName("");
                item.setSkey("");
                searchItems.add(item);
            }
            // Posting defers the adapter notification to the handler's thread, after all three
            // items are in place.
            handler.post(new ServerTypeNotifyRunnable(this));
        }
    }
}
