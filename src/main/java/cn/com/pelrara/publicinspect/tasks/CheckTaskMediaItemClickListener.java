/*
 * Handles taps in the CheckTaskActivity media grid, whose positions list photos first, then
 * sounds, then videos. The tapped position is stored on the activity and passed to mediaAdapter
 * for highlighting. It is then mapped to the matching list by subtracting the counts before it,
 * and that item is opened with FileUtil. A video item of type 100 opens the media picker instead.
 */
package cn.com.pelrara.publicinspect.tasks;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;

class CheckTaskMediaItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Counts are read from the reportBO captured at construction, while item lookups go
        // through the activity; both refer to the same object as set in onCreate.
        int photosCount = reportBO.getPhotoList().size();
        int soundsCount = reportBO.getSoundList().size();
        int videosCount = reportBO.getVideoList().size();
        // The click is marked as selected before it is dispatched to its media type.
        activity.selectedPosition = position;
        activity.mediaAdapter.setSelectedPosition(activity.selectedPosition);
        activity.mediaAdapter.notifyDataSetChanged();
        // Example: with 2 photos, 1 sound and 3 videos, position 1 opens photo 1, position 2 plays
        // sound 0, and position 4 reaches video 4 - 2 - 1 = 1.
        if (position < photosCount)
        {
            try
            {
                // The photo is looked up through getReportBO, while the sound branch reads the
                // captured reportBO.
                String name = CheckTaskActivity.getReportBO(activity).getPhotoList().get(position).getFile();
                FileUtil.viewPhoto(activity, name);
            }
            catch (NullPointerException e)
            {
                // A null file name is logged and ignored so one bad item does not end the
                // activity.
                Logger.error(activity.logTag, "click photo item", e);
            }
            return;
        }
        if (position < photosCount + soundsCount)
        {
            try
            {
                String name = reportBO.getSoundList().get(position - photosCount).getFile();
                FileUtil.playSound(activity, name);
            }
            catch (NullPointerException e)
            {
                Logger.error(activity.logTag, "click sound item", e);
            }
            return;
        }
        // Positions at or past the total only update the highlight and open nothing.
        if (position < photosCount + soundsCount + videosCount)
            try
            {
                //判断如果是加号则弹出媒体选择框
                if(CheckTaskActivity.getReportBO(activity).getVideoList().get(position - photosCount - soundsCount).getType() == 100)
                {
                    activity.showMediaPicker();
                }else
                {
                    String name = CheckTaskActivity.getReportBO(activity).getVideoList().get(position - photosCount - soundsCount).getFile();
                    FileUtil.playVideo(activity, name);
                }
            }
            catch (NullPointerException e)
            {
                Logger.error(activity.logTag, "click video item", e);
            }
    }

    final CheckTaskActivity activity;
    /**
     * Report whose list sizes bound the position ranges; it is fixed when the listener is created.
     */
    final PublicReportBO reportBO;

    CheckTaskMediaItemClickListener(CheckTaskActivity checkTaskActivity, PublicReportBO publicReportBO)
    {
        activity = checkTaskActivity;
        reportBO = publicReportBO;
    }
}
