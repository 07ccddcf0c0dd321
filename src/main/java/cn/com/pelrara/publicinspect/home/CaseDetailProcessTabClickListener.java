/*
 * Switches the case detail screen to its process tab. It shows the process selector, hides the
 * comment one, resets the paging list to its first run and loads the case's process records.
 */
package cn.com.pelrara.publicinspect.home;

import android.view.View;

class CaseDetailProcessTabClickListener
  implements View.OnClickListener
{
  final CaseDetailActivity activity;

  CaseDetailProcessTabClickListener(CaseDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Clearing the comments also keeps them from showing up when the user returns to the comment
    // tab.
    CaseDetailActivity.getComments(activity).clear();
    activity.systemTabSelector.setVisibility(View.VISIBLE);
    activity.commentTabSelector.setVisibility(View.GONE);
    activity.commentListView.setIsFirstRun(true);
    CaseDetailActivity.loadProcesses(activity);
  }
}
