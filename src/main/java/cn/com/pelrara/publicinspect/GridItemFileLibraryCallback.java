/*
 * Grid-item action that opens NewsListActivity from the GridItemClickListner's activity, with
 * newsTypeID 2 and a fixed title string.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.GridItemClickListner;
import cn.com.pelrara.publicinspect.home.NewsListActivity;
import cn.com.pelrara.publicinspect.itf.IDone;

public final class GridItemFileLibraryCallback
  implements IDone
{
  final GridItemClickListner listener;

  public GridItemFileLibraryCallback(GridItemClickListner listener)
  {
    this.listener = listener;
  }

  public void doCallBack()
  {
    Intent intent = new Intent();

    intent.setClass(GridItemClickListner.getActivity(this.listener), NewsListActivity.class);
    // newsTypeID and title travel as intent extras, so NewsListActivity reads both from the intent
    // that launched it.
    intent.putExtra("newsTypeID", 2);
    intent.putExtra("title", "文件库");
    GridItemClickListner.getActivity(this.listener).startActivity(intent);
  }
}
