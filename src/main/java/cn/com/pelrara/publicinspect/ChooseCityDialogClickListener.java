/*
 * Dialog click handler that turns the pressed item into a city, passes it to
 * ChooseCityActivity.selectCity, and then dismisses the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;

import java.util.List;

public final class ChooseCityDialogClickListener
  implements DialogInterface.OnClickListener
{
  final ChooseCityActivity owner;
  final ChooseCityActivity.CityBo cityBo;
  final List cityList;

  public ChooseCityDialogClickListener(ChooseCityActivity owner, ChooseCityActivity.CityBo cityBo, List cityList)
  {
    this.owner = owner;
    this.cityBo = cityBo;
    this.cityList = cityList;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Item 0 is the separate cityBo. Later items are offset by one into cityList, so which = 3
    // selects cityList.get(2).
    if (which == 0)
      ChooseCityActivity.selectCity(this.owner, this.cityBo);
    else {
      ChooseCityActivity.selectCity(this.owner, (ChooseCityActivity.CityBo)this.cityList.get(which - 1));
    }
    dialog.dismiss();
  }
}
