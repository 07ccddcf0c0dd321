/*
 * Connects ChooseCityActivity to the LocateService: on connection the binder yields the service,
 * which the activity receives through a static setter, and on disconnection that reference is set
 * back to null.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;

/**
 * Binds ChooseCityActivity to the LocateService; the activity's service reference is valid only
 * between connect and disconnect.
 */
public final class ChooseCityLocateConnection implements ServiceConnection
{
  /**
   * The activity whose LocateService reference this connection sets and clears for as long as the
   * binding lasts.
   */
  final ChooseCityActivity activity;

  public ChooseCityLocateConnection(ChooseCityActivity activity)
  {
    this.activity = activity;
  }

  public void onServiceDisconnected(ComponentName name)
  {
    // Cleared on disconnect so the activity stops using a service that is gone.
    ChooseCityActivity.setLocateService(this.activity, (LocateService) null);
  }

  public void onServiceConnected(ComponentName name, IBinder service) {
    // The binder is cast to LocateService$MyBinder; any other binder type throws
    // ClassCastException.
    ChooseCityActivity.setLocateService(this.activity, ((LocateService.MyBinder)service).getService());
  }
}
