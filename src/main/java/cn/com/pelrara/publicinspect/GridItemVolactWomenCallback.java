/*
 * Grid-item action that opens VolactListActivity from the GridItemClickListner's activity and
 * passes InfoPersonalBO.VOLTYPE_WOMENFEDERATION as volTypeID.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.volunteer.activity.VolactListActivity;

public final class GridItemVolactWomenCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemVolactWomenCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    intent.setClass(GridItemClickListner.getActivity(this.listener), VolactListActivity.class);
    // GridItemVolactCityManagerCallback launches the same activity; this volTypeID value is the
    // only difference between the two.
    intent.putExtra("volTypeID", InfoPersonalBO.VOLTYPE_WOMENFEDERATION);
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
