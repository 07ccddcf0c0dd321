/*
 * Turns a fetched news result into the items of the news category in GeneralSearchFragment. The
 * "result" list from the map is written to the HomeNewsDAO cache. Each news entry then becomes a
 * SearchItem keyed by the news object, named by its title and given its id as text. The list is
 * padded to at least three rows, and the adapter refresh is posted to the Handler only after the
 * items have changed.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.IOnGetNumsFinish;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;

import java.util.Hashtable;
import java.util.List;

/**
 * 新闻数据获取完成后的回调，用取得的新闻填充新闻类别的SearchItem
 */
public final class NewsSearchFinishListener implements IOnGetNumsFinish {
    final GeneralSearchFragment fragment;
    final Handler handler;

    /**
     *
     * @param fragment
     *  碎片容器
     * @param handler
     *  UI执行器
     */
    public NewsSearchFinishListener(GeneralSearchFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onFinish(Object obj) {
        Hashtable<String, Object> map = (Hashtable<String, Object>) obj;
        List<HomeNewsBO> list = map == null ? null : (List<HomeNewsBO>) map.get("result");
        // The cache write runs before the null checks, so it also receives null when no map or no
        // list came back.
        HomeNewsDAO.writeTimesCache(list);
        if (obj != null) { //取得了数据
            if (list != null) {
                List<SearchItem> items = GeneralSearchFragment.getSearchTypes(fragment).get(GeneralSearchFragment.getNewsIndex()).items;
                items.clear();
                for (HomeNewsBO bo : list) {
                    SearchItem s = new SearchItem();
                    s.setKey(bo);
                    s.setName(bo.getTitle());
                    s.setSkey(bo.getNewsId() + "");
                    items.add(s);
                }
                // Padding adds blank items up to three rows: one news entry gets two blanks, while
                // three or more get none.
                for (int i = items.size(); i < 3; i++) { //填补数据
                    SearchItem s = new SearchItem();
                    s.setKey("");
                    s.setName("");
                    s.setSkey("");
                    items.add(s);
                }
                //更新了数据源以后，再通知adapter更新数据
                handler.post(new NewsAdapterRefreshRunnable(this));
            }
        }
    }
}
