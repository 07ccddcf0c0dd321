/*
 * Updates one carousel slot of HomeNewFragment when its image load finishes. onFinish reads
 * task.fragment.newsList at call time and writes the item's title, top flag and view into
 * advertControl at the slot given at construction.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;

import cn.com.pelrara.publicinspect.util.cache.ImageLoader;

final class HomeNewFragmentImageListener
        implements ImageLoader.OnFinishListener
{
    private final HomeNewFragmentLoadTask task;
    /**
     * Slot index versus newsList position; they are one apart when a survey slide occupies slot 0.
     */
    private final int viewIndex,newsIndex;
    private final ImageView imageView;
    HomeNewFragmentImageListener(HomeNewFragmentLoadTask task,int i, int j,
                                 ImageView imageView1) {
        this.task=task;
    this.viewIndex=i;
    this.newsIndex=j;
      imageView=imageView1;
    }

    @Override
    public void onFinish() {
        task.fragment.advertControl.setViewText(viewIndex,task.fragment.newsList.get(newsIndex).getTitle());
        boolean isDing = task.fragment.newsList.get(newsIndex).getNewsDing() != 0;
        task.fragment.advertControl.setViewTop(viewIndex, isDing);
        task.fragment.advertControl.setHeadView(viewIndex, imageView);

    }
}
