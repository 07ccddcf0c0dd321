/*
 * Re-reads the first page of public comments for the report from the server and rebuilds the
 * comment list around the activity's shared comments list. The background step queries only
 * outside local-DB mode. When "bPass" is true, the UI step copies the "result" rows into the list
 * in place; otherwise it drops the list through discardComments. It then sets the status text and,
 * while the list still exists, installs a fresh adapter along with the server's total count.
 */
package cn.com.pelrara.publicinspect.home;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class CaseDetailActivity$refreshCommentsTask extends AsyncTask<Object, Object, Hashtable<String, Object>>
{
  final CaseDetailActivity activity;

  public CaseDetailActivity$refreshCommentsTask(CaseDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute()
  {
    activity.loadingProgress.setVisibility(0);
  }

  @Override
  protected Hashtable<String, Object> doInBackground(Object... params)
  {
    Hashtable<String, Object> result = null;
    // In local-DB mode no comments are fetched and null is returned, which onPostExecute treats
    // as a failed load.
    if (SysConfig.isDBdata() == false)
    {
      result = new NewsCommDAO().getCommsFromServivce(1, CaseDetailActivity.getReport(activity).getReportID(), 1, 10);
    }

    return result;
  }

  @Override
  protected void onPostExecute(Hashtable<String, Object> result)
  {
    // The reply counts as failed when the table is null or its "bPass" entry is false; comms then
    // stays null and the load-failed text is shown.
    boolean isPass = result != null && ((Boolean)result.get("bPass")).booleanValue();
    ArrayList comms = null;
    if (isPass == true)
    {
      // The first page replaces the rows held, so a refresh after sending shows each comment once.
      comms = (ArrayList)result.get("result");
      if (comms != null)
      {
        CaseDetailActivity.getComments(activity).clear();
        if (comms.size() > 0)
          CaseDetailActivity.getComments(activity).addAll(comms);
      }
    }
    else
    {
      CaseDetailActivity.discardComments(activity);
    }
    activity.loadingProgress.setVisibility(8);
    if (comms == null)
    {
      activity.loadFailText.setText("数据加载失败");
      activity.loadFailText.setVisibility(0);
    }
    else if (comms.size() <= 0)
    {
      activity.loadFailText.setText("当前还没有数据");
      activity.loadFailText.setVisibility(0);
    }
    else {
      activity.loadFailText.setVisibility(8);
    }
    // This is null only after discardComments, in which case the adapter already in place is kept.
    if (CaseDetailActivity.getComments(activity) != null)
    {
      activity.commentListView.setTotalNum(NewsCommDAO.getTotalComms());
      activity.commAdapter = new NewsCommAdapter(activity, CaseDetailActivity.getComments(activity));
      activity.commentListView.getListView().setAdapter(CaseDetailActivity.getCommAdapter(activity));
    }
  }
}
