/*
 * Binds the login screen to BasicDataService. On connect it stores the service taken from the
 * binder on the activity and calls requestStage(2). On disconnect it clears that reference.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class LoginServiceConnection implements ServiceConnection
{
    final LoginActivity activity;

    LoginServiceConnection(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        activity.basicDataService = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        // The binder must be a BasicDataService.ServiceBinder, or the cast throws.
        activity.basicDataService = ((BasicDataService.ServiceBinder) service).getService();
        activity.basicDataService.requestStage(2);
    }
}
