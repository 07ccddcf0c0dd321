/*
 * Opens the attachment tapped in the case detail media grid. The grid lists photos, then sounds,
 * then videos, so the tap position is compared with running totals of the list sizes. That picks
 * the list and the index within it, and each kind goes to its own FileUtil viewer. The tapped cell
 * is also marked as selected in the adapter.
 */
package cn.com.pelrara.publicinspect.home;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;

class CaseDetailMediaItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CaseDetailActivity activity;

  CaseDetailMediaItemClickListener(CaseDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)

  {
    // A null photo, sound or video list throws an NPE here, before the try blocks below.
    int photoCount = CaseDetailActivity.getReport(activity).getPhotoList().size();
    int soundCount = CaseDetailActivity.getReport(activity).getSoundList().size();
    int videoCount = CaseDetailActivity.getReport(activity).getVideoList().size();
    // The selection is stored on the activity and passed to the adapter so the tapped item redraws
    // as highlighted.
    activity.selectedPosition = position;
    activity.mediaAdapter.setSelectedPosition(activity.selectedPosition);
    // The selection is updated before the range checks, so a position past all three lists is
    // still highlighted even though nothing opens.
    activity.mediaAdapter.notifyDataSetChanged();
    // 附件按照 照片、录音、视频 的顺序排列
    if (position < photoCount)
    {
      // Only a NullPointerException is caught and logged; any other exception leaves the handler.
      try
      {
        FileUtil.viewPhoto(activity, CaseDetailActivity.getReport(activity).getPhotoList().get(position).getFile());
      }
      catch (NullPointerException e)
      {
        Logger.error(CaseDetailActivity.getTAG(), "click photo item", e);
      }
    }
    else if (position < photoCount + soundCount)
    {
      // Converts the grid position into an index in the sound list. For example, with 2 photos,
      // position 3 gives sound index 1.
      int index = position - photoCount;
      try
      {
        FileUtil.playSound(activity, CaseDetailActivity.getReport(activity).getSoundList().get(index).getFile());
      }
      catch (NullPointerException e)
      {
        Logger.error(CaseDetailActivity.getTAG(), "click sound item", e);
      }
    }
    else if (position < photoCount + soundCount + videoCount)
    {
      // Positions at or beyond the total of the three lists are ignored.
      int index = position - photoCount - soundCount;
      try
      {
        FileUtil.playVideo(activity, CaseDetailActivity.getReport(activity).getVideoList().get(index).getFile());
      }
      catch (NullPointerException e)
      {
        Logger.error(CaseDetailActivity.getTAG(), "click video item", e);
      }
    }

  }
}
