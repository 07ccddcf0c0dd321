/*
 * Sends a like action for one news item off the UI thread, using the news id from the click
 * listener and the user's phone number. The returned string is posted to the handler inside a
 * NewsGoodResultRunnable, which applies it to the views on the handler's thread.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.home.ActionType;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.NewsListAdapter;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;

// Referenced classes of package cn.com.pelrara.publicinspect:
//            NewsGoodResultRunnable

public final class NewsGoodThread extends Thread
{

    public NewsGoodThread(NewsListAdapter.GoodClickListener newslistadapter2, InfoPersonalBO infopersonalbo, Handler handler)
    {
        adapter = newslistadapter2;
        userInfo = infopersonalbo;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        String str = HomeNewsDAO.setNewsInfoByService(0, adapter.news.getNewsId(), ActionType.GIVE_GOOD, userInfo.getTelPhone(), null);
        // The view updates are left to the runnable instead of running here because this code runs
        // on a worker thread. A null reply is passed along too and is logged as a failure there.
        handler.post(new NewsGoodResultRunnable(this, str));
    }

    final NewsListAdapter.GoodClickListener adapter;
    final Handler handler;
    final InfoPersonalBO userInfo;
}
