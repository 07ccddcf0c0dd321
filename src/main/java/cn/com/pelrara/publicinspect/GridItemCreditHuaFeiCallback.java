/*
 * Grid-item action that opens CreditHuaFeiActivity from the GridItemClickListner's activity when
 * doCallBack runs. The intent carries no extras.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.infopersonal.CreditHuaFeiActivity;
import cn.com.pelrara.publicinspect.itf.IDone;

public final class GridItemCreditHuaFeiCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemCreditHuaFeiCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    // setClass makes the intent explicit, so only CreditHuaFeiActivity receives it.
    intent.setClass(GridItemClickListner.getActivity(this.listener), CreditHuaFeiActivity.class);
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
