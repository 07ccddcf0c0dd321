/*
 * Fetches the conversion rules in the background and splits them into list rows and description
 * texts on CreditHuaFeiActivity. onPreExecute shows the progress bar, and doInBackground returns
 * CreditGuiZeDAO.getCreditGuiZe(). onPostExecute runs only while the activity's load task is live.
 * It appends ordinary rules to the activity's list, stores the texts carried by the special
 * entries, binds a new adapter and reveals each description view that has text. The progress bar
 * is hidden at the end in every case.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.infopersonal.CreditGuiZeBO;
import cn.com.pelrara.publicinspect.infopersonal.CreditGuiZeDAO;
import cn.com.pelrara.publicinspect.infopersonal.CreditHuaFeiActivity;
import cn.com.pelrara.publicinspect.infopersonal.CreditHuafeiAdapter;

import java.util.ArrayList;

public final class CreditHuaFeiRulesLoadTask
  extends AsyncTask
{
  final CreditHuaFeiActivity activity;
  
  public CreditHuaFeiRulesLoadTask(CreditHuaFeiActivity paramCreditHuaFeiActivity)
  {
    super();
    activity = paramCreditHuaFeiActivity;
  }
  
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return CreditGuiZeDAO.getCreditGuiZe();
  }
  
  protected final void onPostExecute(Object paramObject)
  {
    ArrayList localArrayList = (ArrayList)paramObject;
    if ((CreditHuaFeiActivity.getLoadTask(activity) != null) && (!CreditHuaFeiActivity.getLoadTask(activity).isCancelled()))
    {
      int i;
      CreditGuiZeBO localCreditGuiZeBO;
      if ((localArrayList != null) && (localArrayList.size() > 0)) {
        for (i = 0; i < localArrayList.size(); i++)
        {
          localCreditGuiZeBO = (CreditGuiZeBO)localArrayList.get(i);
          // Entries with id 0 and -1 carry description texts instead of list rows
          if (localCreditGuiZeBO.getGuiZeId() == 0)
          {
            // Entry 0's type name becomes the first title (descTitleView) while its remark fills
            // the second body (desc2View); entry -1 below is crossed the other way round.
            CreditHuaFeiActivity.setConvertTypeName(activity, localCreditGuiZeBO.getTypeName());
            CreditHuaFeiActivity.setConvertUnit(activity, localCreditGuiZeBO.getRemark());
          }
          else if (localCreditGuiZeBO.getGuiZeId() == -1)
          {
            CreditHuaFeiActivity.setConvertUniqueId(activity, localCreditGuiZeBO.getTypeName());
            CreditHuaFeiActivity.setConvertHuman(activity, localCreditGuiZeBO.getRemark());
          }
          else
          {
            // Rows are appended rather than replacing the list, so the activity's list must
            // already exist and any rows already in it stay.
            CreditHuaFeiActivity.getGuiZeList(activity).add(localCreditGuiZeBO);
          }
        }
        // The fail view is hidden whenever at least one entry arrived, even if every entry was
        // special and the row list stays empty, in which case no adapter is set.
        CreditHuaFeiActivity.getLoadFailView(activity).setVisibility(8);
        if ((CreditHuaFeiActivity.getGuiZeList(activity) != null) && (CreditHuaFeiActivity.getGuiZeList(activity).size() > 0))
        {
          CreditHuaFeiActivity.getListView(activity).setTotalNum(CreditHuaFeiActivity.getGuiZeList(activity).size());
          CreditHuaFeiActivity.setAdapter(activity, new CreditHuafeiAdapter(activity, CreditHuaFeiActivity.getGuiZeList(activity)));
          // Whether rows accept clicks follows the activity's isCanConvert flag at the moment the
          // adapter is built.
          CreditHuaFeiActivity.getAdapter(activity).setIsCanClick(CreditHuaFeiActivity.isCanConvert(activity));
          CreditHuaFeiActivity.getListView(activity).getListView().setAdapter(CreditHuaFeiActivity.getAdapter(activity));
        }
      }
      else if (localArrayList == null)
      {
        CreditHuaFeiActivity.getLoadFailView(activity).setText("数据加载失败");
        CreditHuaFeiActivity.getLoadFailView(activity).setVisibility(0);
      }
      else if (localArrayList.size() <= 0)
      {
        CreditHuaFeiActivity.getLoadFailView(activity).setText("当前还没有数据");
        CreditHuaFeiActivity.getLoadFailView(activity).setVisibility(0);
      }
      // Each description view stays hidden unless its text is non-null and non-empty. These checks
      // also run after a null or empty result, so texts stored by an earlier load would still be
      // shown.
      if ((CreditHuaFeiActivity.getConvertUnit(activity) != null) && (!"".equals(CreditHuaFeiActivity.getConvertUnit(activity))))
      {
        CreditHuaFeiActivity.getDesc2View(activity).setVisibility(0);
        // Body texts get two leading tabs as an indent; titles are set unchanged.
        CreditHuaFeiActivity.getDesc2View(activity).setText("\t\t" + CreditHuaFeiActivity.getConvertUnit(activity));
      }
      if ((CreditHuaFeiActivity.getConvertTypeName(activity) != null) && (!"".equals(CreditHuaFeiActivity.getConvertTypeName(activity))))
      {
        CreditHuaFeiActivity.getDescTitleView(activity).setVisibility(0);
        CreditHuaFeiActivity.getDescTitleView(activity).setText(CreditHuaFeiActivity.getConvertTypeName(activity));
      }
      if ((CreditHuaFeiActivity.getConvertHuman(activity) != null) && (!"".equals(CreditHuaFeiActivity.getConvertHuman(activity))))
      {
        CreditHuaFeiActivity.getDescView(activity).setVisibility(0);
        CreditHuaFeiActivity.getDescView(activity).setText("\t\t" + CreditHuaFeiActivity.getConvertHuman(activity));
      }
      if ((CreditHuaFeiActivity.getConvertUniqueId(activity) != null) && (!"".equals(CreditHuaFeiActivity.getConvertUniqueId(activity))))
      {
        CreditHuaFeiActivity.getDescTitle2View(activity).setVisibility(0);
        CreditHuaFeiActivity.getDescTitle2View(activity).setText(CreditHuaFeiActivity.getConvertUniqueId(activity));
      }
    }
    // Outside the liveness check, so the bar is hidden even when the activity no longer holds this
    // load task.
    CreditHuaFeiActivity.getProgressBar(activity).setVisibility(8);
  }
  
  protected final void onPreExecute()
  {
    // Shown on the UI thread before doInBackground starts.
    CreditHuaFeiActivity.getProgressBar(activity).setVisibility(0);
  }
}
