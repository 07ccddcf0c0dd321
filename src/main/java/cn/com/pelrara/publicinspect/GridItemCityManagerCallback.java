/*
 * Grid-item action, run through IDone.doCallBack, that opens UserListActivity from the
 * GridItemClickListner's activity and puts InfoPersonalBO.VOLTYPE_CITYMANAGER in the intent under
 * userTypeID.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.home.UserListActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.itf.IDone;

public final class GridItemCityManagerCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemCityManagerCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    // The same activity serves as the intent's context and as the one that starts it.
    intent.setClass(GridItemClickListner.getActivity(this.listener), UserListActivity.class);
    intent.putExtra("userTypeID", Integer.valueOf(InfoPersonalBO.VOLTYPE_CITYMANAGER));
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
