/*
 * Handles taps in the read-only preview grid of a CheckTaskActivity, where the grid carries its
 * PublicReportBO as its tag. It highlights the tapped cell through the grid's ImageAdapter. It
 * then maps the position to a photo, sound or video and passes that item's local file name and
 * HTTP path to CheckTaskActivity.openOrDownloadMedia. Unlike the edit grid, the selection is not
 * stored on the activity and no item opens the media picker.
 */
package cn.com.pelrara.publicinspect.tasks;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.report.adapter.ImageAdapter;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XGridView;

class CheckTaskPreviewItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The report comes from the grid tag set in showInfImagesPreview, so the tag has to be set
        // before any click.
        PublicReportBO reportBO = (PublicReportBO)parent.getTag();
        // The counts are read outside the try blocks, so a null tag or null list is not caught
        // here.
        int photosCount = reportBO.getPhotoList().size();
        int soundsCount = reportBO.getSoundList().size();
        int videosCount = reportBO.getVideoList().size();
        ((ImageAdapter)((XGridView)parent).getAdapter()).setSelectPos(position);
        ((ImageAdapter)((XGridView)parent).getAdapter()).notifyDataSetChanged();
        // Same order as the edit grid: photos, sounds, then videos, each offset by the counts
        // before it.
        if (position < photosCount)
        {
            try
            {
                String name = reportBO.getPhotoList().get(position).getFile();
                String httpUrl = reportBO.getPhotoList().get(position).getHttpPath();
                // Each item is opened locally when present, otherwise fetched from its HTTP path
                // first.
                CheckTaskActivity.openOrDownloadMedia(activity, name, httpUrl, activity);
            }
            catch (NullPointerException e)
            {
                Logger.error(activity.logTag, "click photo item", e);
            }
            return;
        }
        if (position < photosCount + soundsCount)
        {
            try
            {
                String name = reportBO.getSoundList().get(position - photosCount).getFile();
                String httpUrl = reportBO.getSoundList().get(position - photosCount).getHttpPath();
                CheckTaskActivity.openOrDownloadMedia(activity, name, httpUrl, activity);
            }
            catch (NullPointerException e)
            {
                Logger.error(activity.logTag, "click sound item", e);
            }
            return;
        }
        // Example: with 1 photo, 2 sounds and 2 videos, position 4 maps to video 4 - 1 - 2 = 1,
        // and position 5 or more matches no branch, so only the highlight changes.
        if (position < photosCount + soundsCount + videosCount)
        {
            try
            {
                String name = reportBO.getVideoList().get(position - photosCount - soundsCount).getFile();
                String httpUrl = reportBO.getVideoList().get(position - photosCount - soundsCount).getHttpPath();
                CheckTaskActivity.openOrDownloadMedia(activity, name, httpUrl, activity);
            }
            catch (NullPointerException e)
            {
                Logger.error(activity.logTag, "click video item", e);
            }
        }
    }

    final CheckTaskActivity activity;

    CheckTaskPreviewItemClickListener(CheckTaskActivity checkTaskActivity)
    {
        activity = checkTaskActivity;
    }
}
