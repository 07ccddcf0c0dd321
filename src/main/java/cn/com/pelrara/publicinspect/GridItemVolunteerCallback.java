/*
 * Grid-item action that opens VolunteerListActivity from the GridItemClickListner's activity with
 * volTypeID set to 2.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.volunteer.VolunteerListActivity;

public final class GridItemVolunteerCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemVolunteerCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    intent.setClass(GridItemClickListner.getActivity(this.listener), VolunteerListActivity.class);
    // GridItemVolunteerListCallback opens the same activity with volTypeID 1, so this literal is
    // the only difference.
    intent.putExtra("volTypeID", 2);
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
