/*
 * Grid-item action that opens ReportActivity from the GridItemClickListner's activity, with item
 * 1, pageType 1 and the title StringConfigDAO.ShouYeCanstant.reportHomeType1.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class GridItemReportHomeCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemReportHomeCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    intent.setClass(GridItemClickListner.getActivity(this.listener), ReportActivity.class);
    // GridItemReportCallback launches the same activity, so only the values of item, pageType and
    // title set the two launches apart.
    intent.putExtra("item", 1);
    intent.putExtra("pageType", 1);
    intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
