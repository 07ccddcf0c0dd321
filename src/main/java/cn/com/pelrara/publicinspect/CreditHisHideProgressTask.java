/*
 * Runnable posted by CreditHisLoadTask after loading: it hides the progress bar and, when the
 * activity's history list is null or empty, shows a message in the fail view.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.infopersonal.CreditAddDAO;
import cn.com.pelrara.publicinspect.infopersonal.CreditHisListActivity;

final class CreditHisHideProgressTask implements Runnable {
  final CreditHisLoadTask task;

  CreditHisHideProgressTask(CreditHisLoadTask task) {
    this.task = task;
  }

  public final void run() {
    CreditHisListActivity.getProgressBar(task.activity).setVisibility(8);
    if (CreditHisListActivity.getHistoryList(task.activity)==null || CreditHisListActivity.getHistoryList(task.activity).size() <= 0) {
      // A zero total from CreditAddDAO is shown as a genuinely empty history, and any other total
      // with no rows as a failed load.
      if (CreditAddDAO.totalnum == 0) {
        CreditHisListActivity.getLoadFailView(task.activity).setText("您当前没有积分记录。");
        CreditHisListActivity.getLoadFailView(task.activity).setVisibility(0);
      } else {
        CreditHisListActivity.getLoadFailView(task.activity).setText("数据加载失败...");
        CreditHisListActivity.getLoadFailView(task.activity).setVisibility(0);
      }
    }
  }
}
