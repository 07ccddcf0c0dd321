/*
 * Dialog click handler for ChooseCityActivity that does nothing when pressed. It only keeps a
 * reference to the activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;

public final class ChooseCityEmptyClickListener
  implements DialogInterface.OnClickListener
{
  final ChooseCityActivity activity;

  public ChooseCityEmptyClickListener(ChooseCityActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}
