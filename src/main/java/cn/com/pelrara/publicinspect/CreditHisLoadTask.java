/*
 * Loads the current user's credit history off the UI thread and binds it to the activity's list.
 * onPreExecute posts CreditHisShowProgressTask to the top layout. doInBackground calls
 * CreditAddDAO.getCreditAddFromServivce with 0, 10 and the stored phone number. onPostExecute
 * keeps a copy of the rows, posts CreditHisHideProgressTask and attaches a new adapter.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.infopersonal.CreditAddDAO;
import cn.com.pelrara.publicinspect.infopersonal.CreditHisAdapter;
import cn.com.pelrara.publicinspect.infopersonal.CreditHisListActivity;

import java.util.ArrayList;

public final class CreditHisLoadTask extends AsyncTask {
  final CreditHisListActivity activity;

  public CreditHisLoadTask(CreditHisListActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] os) {
    // With no phone number, no request is made; the null result leaves any earlier history list in
    // place.
    if (CreditHisListActivity.getTelPhone3(activity) == null) {
      return null;
    }

    return CreditAddDAO.getCreditAddFromServivce(0, 10, CreditHisListActivity.getTelPhone3(activity));
  }

  @Override
  protected final void onPostExecute(Object o) {
    ArrayList list = (ArrayList)o;
    // Results are dropped unless the activity still holds a load task that has not been cancelled.
    if (CreditHisListActivity.getLoadTask(activity) != null && !CreditHisListActivity.getLoadTask(activity).isCancelled()) {
      if (list != null && list.size() > 0) {
        // A clone is stored, so the activity's list is separate from the returned one; a null or
        // empty result keeps whatever list was there before.
        CreditHisListActivity.setHistoryList(activity, (ArrayList)list.clone());
      }

      // The hide runnable runs later on the UI thread and reads the history list to choose its
      // message.
      CreditHisListActivity.getTopLayout(activity).post(new CreditHisHideProgressTask(this));
      if (CreditHisListActivity.getHistoryList(activity) != null && CreditHisListActivity.getHistoryList(activity).size() > 0) {
        CreditHisListActivity.setAdapter(activity, new CreditHisAdapter(activity, CreditHisListActivity.getHistoryList(activity)));
        if (CreditHisListActivity.getListView(activity) != null) {
          // The list view gets the total from CreditAddDAO.totalnum, not the size of the rows
          // loaded here.
          CreditHisListActivity.getListView(activity).setTotalNum(CreditAddDAO.totalnum);
          CreditHisListActivity.getListView(activity).getListView().setAdapter(CreditHisListActivity.getAdapter(activity));
        }
      }
    }
  }

  protected final void onPreExecute() {
    if (CreditHisListActivity.getTopLayout(activity) != null) {
      CreditHisListActivity.getTopLayout(activity).post(new CreditHisShowProgressTask(this));
    }
  }
}
