/*
 * Reads the credit rules from a dictionary table through ExecSqlDAO and shows them as name/score
 * rows on CreditRulesActivity. doInBackground runs the query on a worker thread. It turns each row
 * with a positive source id into a NameValueBO and keeps the remark of any other row as the
 * activity's description text. onPostExecute acts only while the activity's load task is live and
 * not cancelled. It binds a copy of the rows to a new adapter, shows a message for an empty result
 * and reveals the description.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.infopersonal.CreditRulesActivity;
import cn.com.pelrara.publicinspect.infopersonal.CreditRulesAdapter;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CreditRulesLoadTask extends AsyncTask {
  final CreditRulesActivity activity;

  public CreditRulesLoadTask(CreditRulesActivity paramCreditRulesActivity) {
    super();
    activity = paramCreditRulesActivity;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject) {
    // Only rules with a positive mark are selected, ordered by mark; each row comes back as a map
    // from column name to a string value.
    List localList = ExecSqlDAO.instance().execSql("select sourceid,sourcename,mark,remark from  dlsys.tcDicPublicUserMarkSource where mark>0 order by mark");
    ArrayList localArrayList = new ArrayList();
    if ((localList != null) && (localList.size() > 0)) {
        for (int i = 0; i < localList.size(); i++)
        {
            // Rows without a positive source id hold the description text
            if (TypeConvert.parseInt((String)((Map) localList.get(i)).get("sourceid"), Integer.MAX_VALUE) <= 0)
            {
                // The default passed to parseInt is Integer.MAX_VALUE, so a sourceid that falls
                // back to the default counts as a rule row. Only ids that parse to zero or less
                // end up here, and if several do, the last remark wins.
                CreditRulesActivity.setPendingValue(activity, (String)((Map) localList.get(i)).get("remark"));
            }
            else
            {
                // The mark is normalised through parseInt with default 0 and turned back into a
                // string for the value column.
                NameValueBO localNameValueBO = new NameValueBO((String)((Map) localList.get(i)).get("sourcename"), "" + TypeConvert.parseInt((String)((Map) localList.get(i)).get("mark"), 0));
                localArrayList.add(localNameValueBO);
            }
        }
    }
    // Always a list, empty when the query returns nothing or only description rows.
    return localArrayList;
  }

  protected final void onPostExecute(Object paramObject) {
    ArrayList localArrayList = (ArrayList)paramObject;
    // The whole update, including hiding the progress bar, is skipped unless the activity still
    // holds an uncancelled load task.
    if ((CreditRulesActivity.getLoadTask(activity) != null) && (!CreditRulesActivity.getLoadTask(activity).isCancelled()))
    {
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        // A clone is stored, so the activity's rule list is distinct from the list built in the
        // background.
        CreditRulesActivity.setRules(activity, (ArrayList)localArrayList.clone());
        if ((CreditRulesActivity.getRules(activity) != null) && (CreditRulesActivity.getRules(activity).size() > 0))
        {
          CreditRulesActivity.getRuleListView(activity).setTotalNum(CreditRulesActivity.getRules(activity).size());
          CreditRulesActivity.setAdapter(activity, new CreditRulesAdapter(activity, CreditRulesActivity.getRules(activity)));
          CreditRulesActivity.getRuleListView(activity).getListView().setAdapter(CreditRulesActivity.getAdapter(activity));
        }
      }
      else if (localArrayList == null)
      {
        CreditRulesActivity.getFailText(activity).setText("数据加载失败");
        CreditRulesActivity.getFailText(activity).setVisibility(0);
      }
      else if (localArrayList.size() <= 0)
      {
        CreditRulesActivity.getFailText(activity).setText("当前还没有数据");
        CreditRulesActivity.getFailText(activity).setVisibility(0);
      }
      else
      {
        CreditRulesActivity.getFailText(activity).setVisibility(8);
      }
      // The description is checked after every list outcome, because a remark row can come back
      // with no rule rows, giving both the no-data message and the description.
      if ((CreditRulesActivity.getPendingValue(activity) != null) && (!"".equals(CreditRulesActivity.getPendingValue(activity))))
      {
        CreditRulesActivity.getDescText(activity).setVisibility(0);
        CreditRulesActivity.getDescText(activity).setText("\t\t" + CreditRulesActivity.getPendingValue(activity));
      }
      // Unlike the conversion rules task, the progress bar is hidden only inside the liveness
      // check.
      CreditRulesActivity.getProgressBar(activity).setVisibility(8);
    }
  }

  protected final void onPreExecute() {
    CreditRulesActivity.getProgressBar(activity).setVisibility(0);
  }
}
