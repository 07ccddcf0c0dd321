/*
 * Broadcast receiver for the locate-success action. It stores the located city, copies that city's
 * code and name into the second entry of the activity's city list, and refreshes the adapter.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;

public final class ChooseCityLocateReceiver extends BroadcastReceiver
{
  final ChooseCityActivity activity;

  public ChooseCityLocateReceiver(ChooseCityActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    // Any other action is ignored. getAction must not return null here.
    if (intent.getAction().equals("cn.com.pelrara.publicinspect.generalsearch.locateService.locate_success"))
    {
      ChooseCityActivity.setCurrentCity((ChooseCityActivity.CityBo)intent.getSerializableExtra("city"));
      // With a located city, the LocateService send-broadcast flag is set to false and entry 1 of
      // getCities is changed in place, so that list needs at least two entries. Without a city
      // extra, the flag is set to true and the list is left alone.
      if (ChooseCityActivity.getCurrentCity() != null) {
        LocateService.setSendBroadcast(false);
        ((ChooseCityActivity.CityBo)ChooseCityActivity.getCities(this.activity).get(1)).setCityCode(ChooseCityActivity.getCurrentCity().getCityCode());
        ((ChooseCityActivity.CityBo)ChooseCityActivity.getCities(this.activity).get(1)).setCityName(ChooseCityActivity.getCurrentCity().getCityName());
        ChooseCityActivity.getAdapter(this.activity).notifyDataSetChanged();
      }
      else {
        LocateService.setSendBroadcast(true);
      }
    }
  }
}
