/*
 * Grid-item action that opens MyCaseActivity from the GridItemClickListner's activity, passing
 * report_type 3 as an int extra.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.mycase.MyCaseActivity;

public final class GridItemMyCaseCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemMyCaseCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    intent.setClass(GridItemClickListner.getActivity(this.listener), MyCaseActivity.class);
    // The int literal 3 is the only extra, so the receiving activity reads it with an int getter.
    intent.putExtra("report_type", 3);
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
