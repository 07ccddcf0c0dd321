/*
 * Loads the report's public processing records off the UI thread and shows them in the activity's
 * list view, which the comment tab also uses. The loading progress is shown before the query and
 * hidden after it. A null list shows the load-failed text and an empty one shows the no-data text.
 * The empty and filled cases both install a new adapter, so rows left from the other tab are
 * replaced.
 */
package cn.com.pelrara.publicinspect.home;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.report.ProcessesListAdapter;
import cn.com.pelrara.publicinspect.report.RecordProcessBO;
import cn.com.pelrara.publicinspect.report.RecordProcessesDAO;

import java.util.ArrayList;

public class CaseDetailActivity$LoadProgressAsynTask extends AsyncTask<Object, Object, ArrayList<RecordProcessBO>>
{
  final CaseDetailActivity activity;

  public CaseDetailActivity$LoadProgressAsynTask(CaseDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute()
  {
    activity.loadingProgress.setVisibility(0);
  }

  @Override
  protected void onPostExecute(ArrayList<RecordProcessBO> list)
  {
    activity.loadingProgress.setVisibility(8);
    if (list == null)
    {
      activity.loadFailText.setText("数据加载失败");
      activity.loadFailText.setVisibility(0);
    }
    else if (list.size() <= 0)
    {
      activity.loadFailText.setText("当前还没有数据");
      activity.loadFailText.setVisibility(0);
      activity.processesAdapter = new ProcessesListAdapter(activity, list);
      activity.commentListView.getListView().setAdapter(activity.processesAdapter);
    }
    else {
      activity.loadFailText.setVisibility(8);
      activity.processesAdapter = new ProcessesListAdapter(activity, list);
      activity.commentListView.getListView().setAdapter(activity.processesAdapter);
    }
  }

  @Override
  protected ArrayList<RecordProcessBO> doInBackground(Object... arg0)
  {
    ArrayList<RecordProcessBO> processes = RecordProcessesDAO.getPublicProcessList(CaseDetailActivity.getReport(activity).getReportID());

    return processes;
  }
}
