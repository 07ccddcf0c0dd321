/*
 * Grid-item action that opens UserListActivity from the GridItemClickListner's activity and puts
 * InfoPersonalBO.VOLTYPE_WOMENFEDERATION in the intent under userTypeID.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.home.UserListActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.itf.IDone;

public final class GridItemWomenUserListCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemWomenUserListCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    intent.setClass(GridItemClickListner.getActivity(this.listener), UserListActivity.class);
    // Same as GridItemCityManagerCallback, except that it passes VOLTYPE_WOMENFEDERATION instead
    // of VOLTYPE_CITYMANAGER.
    intent.putExtra("userTypeID", Integer.valueOf(InfoPersonalBO.VOLTYPE_WOMENFEDERATION));
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
