/*
 * Runnable posted to the top layout by CreditHisLoadTask.onPreExecute that makes the history
 * screen's progress bar visible.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.infopersonal.CreditHisListActivity;

final class CreditHisShowProgressTask implements Runnable {
  final CreditHisLoadTask task;

  CreditHisShowProgressTask(CreditHisLoadTask task) {
    this.task = task;
  }

  public final void run() {
    CreditHisListActivity.getProgressBar(task.activity).setVisibility(0);
  }
}
