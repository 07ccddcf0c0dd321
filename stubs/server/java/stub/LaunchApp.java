package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the phone (the host program): starts the stand-in server, lets Robolectric boot the
 * Application named in the manifest, starts the MAIN/LAUNCHER activity, runs the services the app starts or
 * binds, follows the activities it starts and prints what each screen shows.
 * Run: mvn -B -q test -Dtest=LaunchApp   (-Dlaunch.seconds=N sets how long the start-up may run, default 20)
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Application app;

    @Test
    public void launch() throws Exception {
        StandInServer.shared();
        app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        registerBindableServices();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = start(intent);
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 20);
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 5000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                service(started.getComponent().getClassName()).withIntent(started).startCommand(0, 1);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                print(screen);
                screen = start(next);
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        print(screen);
    }

    /** Bound services are created as binding would create them, so that bindService connects. */
    private void registerBindableServices() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) return;
        for (ServiceInfo si : info.services) {
            ServiceController<? extends Service> c = Robolectric.buildService(Class.forName(si.name).asSubclass(Service.class));
            IBinder binder = c.get().onBind(new Intent());
            if (binder == null) continue;
            services.put(si.name, c.create());
            ComponentName name = new ComponentName(app.getPackageName(), si.name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
        }
    }

    private ServiceController<? extends Service> service(String name) throws Exception {
        ServiceController<? extends Service> c = services.get(name);
        if (c == null) {
            c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create();
            services.put(name, c);
        }
        return c;
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("> start " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void print(Activity a) {
        System.out.println("=== screen: " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : "") + " ===");
        print(a.getWindow().getDecorView(), "  ");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("  [dialog]");
            print(d.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? "#" + name(v.getId()) : "";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (!text.isEmpty() || !id.isEmpty()) {
                String hint = v instanceof EditText && t.getHint() != null ? " (hint \"" + t.getHint() + "\")" : "";
                System.out.println(indent + v.getClass().getSimpleName() + id + ": \"" + text + "\"" + hint);
            }
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            System.out.println(indent + v.getClass().getSimpleName() + id + " (" + ((AdapterView<?>) v).getAdapter().getCount() + " items)");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    private String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return Integer.toHexString(id);
        }
    }
}
