/*
 * Applies the reply from NewsGoodThread's server call to one news item's like state; it runs on
 * the handler's thread, where it updates the views. A reply other than null, "already" or "empty"
 * counts as a new like: the count plus one is stored and shown, and the button gets the clicked
 * drawable. "already" lowers the count by one and restores the normal drawable. "empty" only shows
 * a toast, and null is logged as an error.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.NewsListAdapter;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;

// Referenced classes of package cn.com.pelrara.publicinspect:
//            NewsGoodThread

final class NewsGoodResultRunnable
  implements Runnable
{

    NewsGoodResultRunnable(NewsGoodThread newsgoodthread, String s)
    {
        thread = newsgoodthread;
        result = s;
    }

    @Override
    public final void run()
    {
        // The id and the current count are read once before any update, so the shown number is
        // derived from j; a count of 5 becomes 6 after a like and 4 after "already".
        int i = thread.adapter.news.getNewsId();
        int j = thread.adapter.news.getGoodCount();
        if(result != null && !result.toString().equals("already") && !result.toString().equals("empty"))
        {
            Logger.info(NewsListAdapter.getLogTag(), (new StringBuilder("\u65B0\u95FB\u8D5E\u5DF2\u5904\u7406")).append(result.toString()).toString());
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(NewsListAdapter.getContext(thread.adapter.newsListAdapter), "\u8D5E+1", 0).show();
            // The cached count is written through HomeNewsDAO so it matches the number set on the
            // text view below.
            HomeNewsDAO.updateTimes(i, 0, thread.adapter.news.getGoodCount() + 1);
            thread.adapter.goodCountText.setText((new StringBuilder()).append(j + 1).toString());
            thread.adapter.goodButton.setBackgroundResource(R.drawable.good_clicked);
        } else
        if(result != null && result.toString().equals("already"))
        {
            Logger.info(NewsListAdapter.getLogTag(), (new StringBuilder("\u65B0\u95FB\u53D6\u6D88\u8D5E\u5DF2\u5904\u7406")).append(result.toString()).toString());
            Toast.makeText(NewsListAdapter.getContext(thread.adapter.newsListAdapter), "\u8D5E-1", 0).show();
            HomeNewsDAO.updateTimes(i, 0, -1 + thread.adapter.news.getGoodCount());
            thread.adapter.goodCountText.setText((new StringBuilder()).append(j - 1).toString());
            thread.adapter.goodButton.setBackgroundResource(R.drawable.good_normal);
        } else
        if(result != null && result.toString().equals("empty"))
            Toast.makeText(NewsListAdapter.getContext(thread.adapter.newsListAdapter), "\u4EB2,\u53BB\u4E2A\u4EBA\u4E2D\u5FC3\u586B\u5199\u5B8C\u624B\u673A\u53F7\u624D\u80FD\u8D5E\u54E6", 0).show();
        else
            Logger.error(NewsListAdapter.getLogTag(), (new StringBuilder("\u65B0\u95FB")).append(i).append("\u8D5E\u5904\u7406\u5931\u8D25").toString());
    }

    final String result;
    final NewsGoodThread thread;
}
