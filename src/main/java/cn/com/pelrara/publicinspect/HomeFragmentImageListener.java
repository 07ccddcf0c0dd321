/*
 * Refreshes one carousel slot after its news image finishes loading. onFinish reads the fragment's
 * current newsList when it is called and writes that item's title, top flag and the loaded view
 * into the advert control at a fixed slot.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;

import cn.com.pelrara.publicinspect.home.HomeFragment;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;

final class HomeFragmentImageListener
        implements ImageLoader.OnFinishListener
{
    private final HomeFragmentLoadTask task;
    /**
     * viewIndex is the carousel slot and newsIndex is the position in newsList; they differ by one
     * when a survey slide holds slot 0.
     */
    private final int viewIndex,newsIndex;
    private final ImageView imageView;
    HomeFragmentImageListener(HomeFragmentLoadTask task,int i,int j,
                              ImageView imageView1) {
        this.task=task;
    this.viewIndex=i;
    this.newsIndex=j;
      imageView=imageView1;
    }

    @Override
    public void onFinish() {
        HomeFragment.getAdvertControl(task.fragment).setViewText(viewIndex,task.fragment.newsList.get(newsIndex).getTitle());
        boolean isDing = task.fragment.newsList.get(newsIndex).getNewsDing() != 0;
        HomeFragment.getAdvertControl(task.fragment).setViewTop(viewIndex, isDing);
        HomeFragment.getAdvertControl(task.fragment).setHeadView(viewIndex, imageView);

    }
}
