/*
 * Grid-item action that opens VolunteerListActivity from the GridItemClickListner's activity with
 * volTypeID set to 1.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.volunteer.VolunteerListActivity;

public final class GridItemVolunteerListCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemVolunteerListCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    intent.setClass(GridItemClickListner.getActivity(this.listener), VolunteerListActivity.class);
    // GridItemVolunteerCallback opens the same activity with volTypeID 2, so this literal is the
    // only difference.
    intent.putExtra("volTypeID", 1);
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
