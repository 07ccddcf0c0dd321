/*
 * Grid-item action that opens VolactListActivity from the GridItemClickListner's activity and
 * passes InfoPersonalBO.VOLTYPE_CITYMANAGER as volTypeID.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.volunteer.activity.VolactListActivity;

public final class GridItemVolactCityManagerCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemVolactCityManagerCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    intent.setClass(GridItemClickListner.getActivity(this.listener), VolactListActivity.class);
    // GridItemVolactWomenCallback launches the same activity; its only difference is passing
    // VOLTYPE_WOMENFEDERATION here instead.
    intent.putExtra("volTypeID", InfoPersonalBO.VOLTYPE_CITYMANAGER);
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
