/*
 * Grid-item action that opens MyCaseHistroyActivity from the GridItemClickListner's activity. No
 * extras are added.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity;

public final class GridItemMyCaseHistoryCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemMyCaseHistoryCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    // The static accessor GridItemClickListner.getActivity supplies both the intent's context and
    // the activity that starts it.
    intent.setClass(GridItemClickListner.getActivity(this.listener), MyCaseHistroyActivity.class);
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
