/*
 * Fetches the check-record photos and sounds for the activity's report on a background thread,
 * then on the UI thread either hides the check-media tab or fills the check grid. A null or empty
 * table hides the tab. Otherwise the lists under "photo" and "sound" are stored on the report
 * before the adapter is built from it. The tab is then clicked in code, so the activity's onClick
 * switches the media area to the check grid.
 */
package cn.com.pelrara.publicinspect.home;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.mycase.CaseDAO;
import cn.com.pelrara.publicinspect.mycase.CheckMultimediaAdapter;

import java.util.ArrayList;
import java.util.Hashtable;

public class CaseDetailActivity$CaseCheckMediaAsyncTask extends AsyncTask<Integer, Integer, Hashtable<String, Object>>
{
  final CaseDetailActivity activity;

  public CaseDetailActivity$CaseCheckMediaAsyncTask(CaseDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected Hashtable<String, Object> doInBackground(Integer... params)
  {
    CaseDAO caseDAO = new CaseDAO();
    Hashtable<String, Object> hashTable = caseDAO.getCaseCheckMedia(CaseDetailActivity.getReport(activity));
    return hashTable;
  }

  @Override
  protected void onPostExecute(Hashtable<String, Object> result)
  {
    if ((result == null) || (result.size() == 0))
    {
      activity.mediaCheckTab.setVisibility(8);
    }
    else
    {
      activity.mediaCheckTab.setVisibility(0);
      activity.mediaReportTab.setOnClickListener(activity);

      activity.mediaCheckTab.setOnClickListener(activity);
      CaseDetailActivity.getReport(activity).setCheckPhotoList((ArrayList)result.get("photo"));
      CaseDetailActivity.getReport(activity).setCheckSoundList((ArrayList)result.get("sound"));

      CheckMultimediaAdapter checkMediaAdapter = null;

      checkMediaAdapter = new CheckMultimediaAdapter(activity, CaseDetailActivity.getReport(activity));
      activity.checkMediaGrid.setAdapter(checkMediaAdapter);
      activity.mediaCheckTab.performClick();
    }
  }
}
