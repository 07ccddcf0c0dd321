/*
 * Switches the case detail screen to its comment tab. It clears the shown list, swaps the tab
 * indicators and reloads comments from the first page.
 */
package cn.com.pelrara.publicinspect.home;

import android.view.View;

class CaseDetailCommentTabClickListener
  implements View.OnClickListener
{
  final CaseDetailActivity activity;

  CaseDetailCommentTabClickListener(CaseDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Throws if a failed comment load has set the list to null. The loader is reset to its first
    // run so paging starts over.
    CaseDetailActivity.getComments(activity).clear();
    // The two selectors are toggled as a pair, and the process-tab listener sets the opposite
    // states.
    activity.systemTabSelector.setVisibility(View.GONE);
    activity.commentTabSelector.setVisibility(View.VISIBLE);
    activity.commentListView.setIsFirstRun(true);
    CaseDetailActivity.loadComments(activity);
  }
}
