/*
 * Fills a context menu for a SelfDealActivity view from the report_media_gallery resource, the
 * same menu ReportActivity inflates for its own gallery, inflated through that activity's menu
 * inflater.
 */
package cn.com.pelrara.publicinspect.report;

import android.view.ContextMenu;
import android.view.View;

import cn.com.pelrara.publicinspect.jinjiang.R;

class SelfDealMediaContextMenuListener implements View.OnCreateContextMenuListener {
    private final SelfDealActivity activity;

    SelfDealMediaContextMenuListener(SelfDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // SelfDealActivity.onContextItemSelected handles these items using the long-pressed
        // gallery position.
        this.activity.getMenuInflater().inflate(R.menu.report_media_gallery, menu);
    }
}
