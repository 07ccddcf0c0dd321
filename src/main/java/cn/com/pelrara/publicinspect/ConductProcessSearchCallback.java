/*
 * Turns a finished conduct-process query into exactly three search items for the fragment's
 * conduct-process slot, then posts an adapter refresh through the handler. Real entries come
 * first, in list order, and blank entries fill any gap. The item list is shared with the adapter
 * that the posted runnable notifies.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

import java.util.List;

public final class ConductProcessSearchCallback implements GeneralSearchFragment.IOnGetNumsFinish
{
    final GeneralSearchFragment fragment;
    final Handler handler;

    public ConductProcessSearchCallback(GeneralSearchFragment fragment, Handler handler)
    {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onFinish(Object result)
    {
        // A null result leaves both the current items and the adapter untouched, and nothing is
        // posted.
        if (result != null)
        {
            @SuppressWarnings("unchecked")
            List<ConductProcessBO> list = (List<ConductProcessBO>) result;
            List<GeneralSearchFragment.SearchItem> searchItems = GeneralSearchFragment.getSearchTypes(fragment).get(GeneralSearchFragment.getConductProcessIndex()).items;
            searchItems.clear();

            // Only the first three results are kept. With five results the loop ends after index
            // 2; with one result it breaks at index 1.
            for (int i = 0; i < 3; i++)
            {
                if (i >= list.size())
                {
                    break;
                }
                GeneralSearchFragment.SearchItem item = new GeneralSearchFragment.SearchItem();
                ConductProcessBO vo = list.get(i);
                item.setKey(vo);
                item.setName(vo.getName());
                // The id is stored as its string form, so an id of 42 gives the key "42".
                item.setSkey(vo.getId() + "");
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
            // The notification is posted rather than run here, so the adapter hears of the change
            // on the handler's thread once the list is complete.
            handler.post(new ConductProcessNotifyRunnable(this));
        }
    }
}
