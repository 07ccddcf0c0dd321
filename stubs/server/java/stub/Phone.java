package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the phone (the host program) under Robolectric: a fresh install (the app's folder on the
 * SD card emptied), the Application booted from the manifest, the MAIN/LAUNCHER activity started, the services
 * the app starts or binds and its alarms run, the activities it starts followed; it tells what each screen shows.
 */
public class Phone {
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The open activities, top first, each with the intent that started it. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Activity, Intent> startedBy = new HashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final boolean verbose;
    public Activity screen;
    /** The intents the app handed to other apps (no component of its own: dialler, browser, camera, share…), oldest first. */
    public final List<Intent> handedOn = new ArrayList<>();
    private final Set<Activity> createdOnly = new HashSet<>();

    public Phone(boolean verbose) throws Exception {
        this.verbose = verbose;
        ShadowAlarmManager.setAutoSchedule(true);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the SD card the app keeps its files on
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // China's time, in which the app reads the server's times
        for (NetworkInfo n : app.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) // named as a phone names them (WIFI, MOBILE)
            ReflectionHelpers.setField(n, "mTypeName", ConnectivityManager.getNetworkTypeName(n.getType()));
        Robolectric.setupContentProvider(MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY); // the phone's media store
        keepTheHostAlive();
        // a fresh install: the one database connection the app keeps, left open by an earlier run, is closed before its folder goes
        try {
            if (new File(Directory.FILE_DB.toString()).exists()) DBOpenHelper.getWritableDatabase().close();
        } catch (RuntimeException lockedByAnEarlierRun) {
            // not the app's kept connection (that one is returned open): the new file the app makes is free of it
        }
        delete(new File("/sdcard/publicinspect"));
        // the earlier run's process has ended, and its IM login with it: the connection it left open here is closed
        SocketConnection earlier = IMManager.getInstance().getConnection();
        if (earlier != null) earlier.disconnect();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo si : info.services) {
            // a bound service is created as binding would create it, so that bindService connects
            ServiceController<? extends Service> c = Robolectric.buildService(Class.forName(si.name).asSubclass(Service.class));
            // onBind runs on an instance not yet created, with an empty intent, and only services
            // that give a binder this way are made bindable; a phone calls onCreate first, then
            // onBind with the binding intent.
            IBinder binder = c.get().onBind(new Intent());
            if (binder == null) continue;
            services.put(si.name, c.create());
            ComponentName name = new ComponentName(app.getPackageName(), si.name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
        }
    }

    /** Starts the launcher activity (with the extras of the given intent, if any) and runs the app until it rests. */
    public Activity launch(Intent extras) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) intent.putExtras(extras);
        start(intent);
        return run(Integer.getInteger("launch.seconds", 20));
    }

    /** Runs the main looper, the started services and the started activities until nothing starts for 6 s or the app is idle for 1.5 s. */
    public Activity run(int seconds) throws Exception {
        // Between calls of run the main looper does not turn, so posted messages and alarms wait,
        // though the app's own threads go on; a phone keeps the looper turning all the time.
        long end = System.currentTimeMillis() + 1000L * seconds, quietSince = System.currentTimeMillis(), idleSince = Long.MAX_VALUE;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 6000
                && System.currentTimeMillis() - idleSince < 1500) {
            // the phone's clock runs with the wall clock: delayed messages and alarms come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (verbose) System.out.println("> service " + started.getComponent().getClassName());
                // Every start command gets start id 1 here, where a phone gives each start of a
                // service the next id.
                service(started.getComponent().getClassName()).withIntent(started).startCommand(0, 1);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // Any intent without a component counts as handed to another app, even one that an
            // activity of this app would take by its intent filter, which a phone would start.
            if (next != null && next.getComponent() == null) {
                if (verbose) System.out.println("> hand on " + next);
                handedOn.add(next);
            } else if (next != null) {
                if (verbose) System.out.println(screen());
                start(next);
                quietSince = System.currentTimeMillis();
            }
            if (back()) quietSince = System.currentTimeMillis();
            if (!idle()) idleSince = Long.MAX_VALUE;
            else if (idleSince == Long.MAX_VALUE) idleSince = System.currentTimeMillis();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // and the frame that lays out the last change
        return screen;
    }

    /** Nothing for the app to do: no message due on the main looper within 1 s, no app thread running or sleeping. */
    private boolean idle() {
        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        if (!shadowOf(Looper.getMainLooper()).isIdle()
                || next.toMillis() > 0 && next.toMillis() - android.os.SystemClock.uptimeMillis() < 1000) return false;
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread() || t.getKey().getState() == Thread.State.WAITING) continue;
            for (StackTraceElement frame : t.getValue())
                if (frame.getClassName().startsWith("cn.com.")) return false;
        }
        return true;
    }

    /**
     * The app's process is not this JVM: when the app ends itself after a crash (its crash handler's System.exit), its
     * thread ends, and the phone's host (the tests, the stand-in server) goes on. An earlier run's threads live on
     * beside the next run here, as a phone's stopped process would not.
     */
    @SuppressWarnings("removal")
    private static synchronized void keepTheHostAlive() {
        if (System.getSecurityManager() != null) return;
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement frame : Thread.currentThread().getStackTrace())
                    if (frame.getClassName().startsWith("cn.com.")) throw new SecurityException("the app's process ends, not its host");
            }
        });
    }

    private ServiceController<? extends Service> service(String name) throws Exception {
        ServiceController<? extends Service> c = services.get(name);
        if (c == null) {
            c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create();
            services.put(name, c);
        }
        return c;
    }

    public void start(Intent intent) throws Exception {
        // Intent flags and launch modes are not read: each start builds a new instance on top of
        // the stack, where a phone could clear the stack, bring an existing instance forward or
        // reuse the top one.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (verbose) System.out.println("> start " + cls.getName());
        // The screen below is paused and stopped before the new one is created, and stopped even
        // if the new one is a dialog or translucent; a phone pauses it, creates and resumes the
        // new one, and only then stops the old one, and only if it is hidden.
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) stack.peek().pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        startedBy.put(c.get(), intent);
        onTop(cls);
        screen = c.create().get();
        if (screen.isFinishing()) createdOnly.add(screen); // as on a phone, one that finishes in onCreate goes straight to onDestroy
        else c.start().postCreate(null).resume().visible();
    }

    /** When the top activity has finished: closes it (and finished ones below), hands its result to the one under it and resumes that. */
    private boolean back() {
        if (stack.isEmpty() || !stack.peek().get().isFinishing()) return false;
        Activity done = stack.peek().get();
        // Finished screens are destroyed before the one under them restarts; on a phone the
        // finished one is paused, the one under it restarted and resumed, and only after that is
        // the finished one stopped and destroyed.
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> c = stack.pop();
            if (createdOnly.remove(c.get())) c.destroy();
            else c.pause().stop().destroy();
        }
        if (stack.isEmpty()) return false;
        ActivityController<? extends Activity> under = stack.peek();
        if (verbose) System.out.println("< back to " + under.get().getClass().getName());
        under.restart();
        try {
            shadowOf(under.get()).receiveResult(startedBy.get(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started with startActivity: no result to hand on
        }
        onTop(under.get().getClass());
        screen = under.resume().get();
        return true;
    }

    /** The app's running task, as the phone reports it (ActivityManager.getRunningTasks), with this activity on top. */
    private void onTop(Class<? extends Activity> top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, top);
        // The running task holds only the top activity; a phone's task also gives its base
        // activity and counts the activities under the top.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** The view of the current screen (or of the showing dialog) with this id: of several, the one in sight (a pager's page beside the shown one is not). */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        View v = inSight(screen.getWindow().getDecorView(), id);
        if (v == null) v = screen.findViewById(id);
        Dialog d = ShadowDialog.getLatestDialog();
        if (v == null && d != null && d.isShowing()) v = d.findViewById(id);
        if (v == null) throw new AssertionError("no view " + name(id) + " on\n" + screen());
        return (T) v;
    }

    /** Taps the view with this id (refused if a user could not: not shown or of no size) and lets the app run for up to the given seconds. */
    public Activity tap(int id, int seconds) throws Exception {
        View v = shown(view(id), name(id));
        if (!v.performClick()) throw new AssertionError(name(id) + " did not take the tap");
        return run(seconds);
    }

    /** Types the text into the field with this id (replacing what it held). */
    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Taps item position of the list or grid with this id (refused if not shown or of no size) and lets the app run for up to the given seconds. */
    public Activity tapItem(int id, int position, int seconds) throws Exception {
        AdapterView<?> list = shown(view(id), name(id));
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        if (item == null) throw new AssertionError("item " + position + " of " + name(id) + " is not shown on\n" + screen());
        shown(item, "item " + position + " of " + name(id));
        list.performItemClick(item, position, list.getAdapter().getItemId(position));
        return run(seconds);
    }

    /** Presses Back on the current screen and lets the app run for up to the given seconds. */
    public Activity back(int seconds) throws Exception {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // the key goes to onKeyDown, then (unless taken) onBackPressed
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return run(seconds);
    }

    /** The views a user sees on the current screen (with their ids and texts), the showing dialog and the last toast. */
    public String screen() {
        shadowOf(Looper.getMainLooper()).idle(); // the frame that lays out the last change
        StringBuilder s = new StringBuilder("=== screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : "") + " ===\n");
        print(screen.getWindow().getDecorView(), "  ", s);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            s.append("  [dialog]\n");
            print(d.getWindow().getDecorView(), "    ", s);
        }
        if (ShadowToast.getTextOfLatestToast() != null) s.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        return s.toString();
    }

    /** Prints the view and its children when it is shown with a size (inside parents that have one, as it is reached from the window). */
    private void print(View v, String indent, StringBuilder s) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return;
        String id = v.getId() > 0 ? "#" + name(v.getId()) : "";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (!text.isEmpty() || !id.isEmpty()) {
                String hint = v instanceof EditText && t.getHint() != null ? " (hint \"" + t.getHint() + "\")" : "";
                s.append(indent).append(v.getClass().getSimpleName()).append(id).append(": \"").append(text).append('"').append(hint).append('\n');
            }
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            s.append(indent).append(v.getClass().getSimpleName()).append(id).append(" (").append(((AdapterView<?>) v).getAdapter().getCount()).append(" items)\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent, s);
        }
    }

    /** Taps the shown text: the nearest view holding it that takes a click, or its row in a list (refused if of no size); runs up to the given seconds. */
    public Activity tapText(String text, int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        if (v == null) v = find(screen.getWindow().getDecorView(), text);
        if (v != null) shown(v, "\"" + text + "\"");
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getParent() instanceof AdapterView && !p.hasOnClickListeners()) {
                shown(p, "the row of \"" + text + "\"");
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                return run(seconds);
            }
            if (p.hasOnClickListeners()) {
                shown(p, "what takes the tap on \"" + text + "\"");
                p.performClick();
                return run(seconds);
            }
        }
        throw new AssertionError("nothing to tap with \"" + text + "\" on\n" + screen());
    }

    /** The view, laid out, if a user can tap it: shown (it and its parents VISIBLE, in a window) and of some size, as are its parents; else the tap is refused. */
    private <T extends View> T shown(T v, String what) {
        shadowOf(Looper.getMainLooper()).idle(); // the frame that lays out the last change
        if (!v.isShown()) throw new AssertionError(what + " is not shown on\n" + screen());
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getWidth() == 0 || p.getHeight() == 0)
                throw new AssertionError(what + " has no size (" + (p == v ? "" : "in a parent ") + p.getWidth() + "x" + p.getHeight() + ") on\n" + screen());
        }
        return v;
    }

    private static View inSight(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && v.getGlobalVisibleRect(new Rect())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = inSight(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return Integer.toHexString(id);
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
