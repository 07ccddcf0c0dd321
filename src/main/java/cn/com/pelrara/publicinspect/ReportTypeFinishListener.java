/*
 * Puts the counts of three report types into the names of the report category's first three items
 * in GeneralSearchFragment, then posts the adapter refresh to the Handler. A null result leaves
 * everything as it was.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.IOnGetNumsFinish;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;

/**
 * 举报类型数量获取完成后的回调
 */
public final class ReportTypeFinishListener implements IOnGetNumsFinish {

    final GeneralSearchFragment fragment;
    final Handler handler;

    /**
     *
     * @param fragment
     *  碎片容器
     * @param handler
     *  UI执行器
     */
    public ReportTypeFinishListener(GeneralSearchFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler; //UI运行器
    }

    @Override
    public void onFinish(Object obj) {
        if (obj == null) {
            return;
        }
        // No length check is made. The string needs at least three comma-separated parts and the
        // report category at least three items, or indexing throws; any extra parts are ignored.
        String str = (String) obj;
        // For "4,0,9", the three items are named with the configured type texts followed by "（4）",
        // "（0）" and "（9）". The parts are used as given, not parsed.
        String[] count = str.split(",");
        /**
         * 修改SearchItem.name的值
         */
        GeneralSearchFragment.getSearchTypes(fragment).get(GeneralSearchFragment.getReportIndex())
                                .items.get(0).setName(
                                StringConfigDAO.ShouYeCanstant.reportType1 + "（" + count[0] + "）");
        GeneralSearchFragment.getSearchTypes(fragment).get(GeneralSearchFragment.getReportIndex())
                                .items.get(1).setName(
                                StringConfigDAO.ShouYeCanstant.reportType2 + "（" + count[1] + "）");
        GeneralSearchFragment.getSearchTypes(fragment).get(GeneralSearchFragment.getReportIndex())
                                .items.get(2).setName(
                                StringConfigDAO.ShouYeCanstant.reportType3 + "（" + count[2] + "）");
        //更新了数据源以后，再通知adapter更新数据
        handler.post(new ReportTypeRefreshRunnable(this));
    }
}
