/*
 * Updates the nearby category names in GeneralSearchFragment with POI counts from a
 * comma-separated string, then posts the adapter refresh to the Handler. The string must split
 * into exactly four parts; otherwise an error is logged and nothing changes.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.IOnGetNumsFinish;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;

/**
 * 获取poi点数目
 */
public final class PoiCountFinishListener implements IOnGetNumsFinish {
    final GeneralSearchFragment fragment;
    final Handler handler;

    /**
     *
     * @param fragment
     *  碎片容器
     * @param handler
     *  UI执行器
     */
    public PoiCountFinishListener(GeneralSearchFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onFinish(Object obj) {
        if (obj != null) {
            String str = (String) obj;
            // split drops trailing empty parts, so "1,2,3," gives three parts and takes the error
            // path.
            String[] count = str.split(",");
            if (count.length != 4) {
                Logger.error(GeneralSearchFragment.getLogTag(fragment), "获取在线poi数量失败，数据的长度不为PUBLIC_POI_NUMS_LENGTH4");
            } else {
                /**
                 * 修改SearchItem.name的值
                 */
                for (SearchItem i : GeneralSearchFragment.getSearchTypes(fragment).get(GeneralSearchFragment.getNearbyIndex()).items) { //遍历所有的类别
                    // Every item in the nearby category must carry a ContentBO key, or this cast
                    // throws.
                    ContentBO cbo = (ContentBO) i.getKey();
                    if (i.getSkey().equalsIgnoreCase("CG_ANJIAN")) {
                        // For "5,2,3,7", CG_ANJIAN shows its name with "（5）", the sum of the
                        // second and third parts parsed with 0 as fallback. CG_JIGUAN shows "（7）",
                        // the fourth part as given.
                        i.setName(cbo.getContentname() + "（" + (TypeConvert.parseInt(count[1], 0) + TypeConvert.parseInt(count[2], 0)) + "）");
                    } else if (i.getSkey().equalsIgnoreCase("CG_JIGUAN")) {
                        i.setName(cbo.getContentname() + "（" + count[3] + "）");
                    } else if (!i.getSkey().equals("PUBLIC_REPORT")){
                        i.setName(cbo.getContentname() + "（" + 0 + "）"); //举报类别除外，其余类别数量置0
                    }
                }
                //更新了数据源以后，再通知adapter更新数据
                handler.post(new PoiCountRefreshRunnable(this));
            }
        }
    }
}
