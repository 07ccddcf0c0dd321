/*
 * Grid-item action that opens ReportActivity from the GridItemClickListner's activity, with
 * pageType 2, item 2 and the title StringConfigDAO.ShouYeCanstant.reportHomeType3.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class GridItemReportCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemReportCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    intent.setClass(GridItemClickListner.getActivity(this.listener), ReportActivity.class);
    // GridItemReportHomeCallback sends pageType 1, item 1 and reportHomeType1 to the same
    // activity, so these three extras are all that separate the two launches.
    intent.putExtra("pageType", 2);
    intent.putExtra("item", 2);
    intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType3);
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
