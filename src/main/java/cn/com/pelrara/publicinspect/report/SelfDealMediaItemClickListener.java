/*
 * Handles taps on the SelfDealActivity media gallery. It stores the tapped position on the
 * activity, refreshes the adapter highlight, then maps the position onto photos, sounds and videos
 * to view, play or open the picker. A NullPointerException while opening an item is logged instead
 * of thrown.
 */
package cn.com.pelrara.publicinspect.report;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;

/**
 * Opens the tapped gallery item using the same layout as the context menu: photos, then sounds,
 * then videos.
 */
class SelfDealMediaItemClickListener implements AdapterView.OnItemClickListener {
    private final SelfDealActivity activity;
    /**
     * Counts and sound lookups use this report, while photo and video lookups go through
     * SelfDealActivity.getReport; positions line up only while both refer to the same lists.
     */
    private final PublicReportBO report;

    SelfDealMediaItemClickListener(SelfDealActivity activity, PublicReportBO report) {
        this.activity = activity;
        this.report = report;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int photoCount = this.report.getPhotoList().size();
        int soundCount = this.report.getSoundList().size();
        // With 2 photos, 1 sound and 2 video entries, position 3 is video 0 and position 4 is
        // video 1.
        int videoCount = this.report.getVideoList().size();
        // The highlight moves to the tapped tile before the item is opened.
        this.activity.selectedPosition = position;
        this.activity.mediaAdapter.setSelectedPosition(this.activity.selectedPosition);
        this.activity.mediaAdapter.notifyDataSetChanged();
        // Positions at or past photoCount + soundCount + videoCount match no branch and only move
        // the highlight.
        if (position < photoCount) {
            // NullPointerExceptions are logged, and the tap does nothing further.
            try {
                FileUtil.viewPhoto(this.activity, SelfDealActivity.getReport(this.activity).getPhotoList().get(position).getFile());
            } catch (NullPointerException e) {
                Logger.error(this.activity.logTag, "click photo item", e);
            }
        } else if (position < photoCount + soundCount) {
            // A position one past the last photo maps to sound index 0.
            int soundIndex = position - photoCount;
            try {
                FileUtil.playSound(this.activity, this.report.getSoundList().get(soundIndex).getFile());
            } catch (NullPointerException e) {
                Logger.error(this.activity.logTag, "click sound item", e);
            }
        } else if (position < videoCount + (photoCount + soundCount)) {
            // The video index includes the type-100 placeholder tile at the end.
            int videoIndex = position - photoCount - soundCount;
            try {
                // The placeholder opens the media picker instead of playing anything.
                if (SelfDealActivity.getReport(this.activity).getVideoList().get(videoIndex).getType() == 100) {
                    this.activity.showMediaPicker();
                } else {
                    FileUtil.playVideo(this.activity, SelfDealActivity.getReport(this.activity).getVideoList().get(videoIndex).getFile());
                }
            } catch (NullPointerException e) {
                Logger.error(this.activity.logTag, "click video item", e);
            }
        }
    }
}
