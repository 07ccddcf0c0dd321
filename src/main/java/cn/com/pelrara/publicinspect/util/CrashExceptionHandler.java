/*
 * Installs a process-wide handler for uncaught exceptions that gathers the app version and Build
 * fields, writes them with the stack traces of the whole cause chain to a timestamped log file on
 * external storage, then ends the process. init must run first: it stores the context used for the
 * package lookup and keeps the previous default handler. One instance is created when the class
 * loads and shared through getInstance; getContext exposes the stored context of a given handler.
 */
package cn.com.pelrara.publicinspect.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import cn.com.pelrara.publicinspect.CrashHandlerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候，由该类来接管程序,并记录错误日志
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Created when the class loads, so getInstance always returns the same non-null object.
     */
    private static CrashExceptionHandler instance = new CrashExceptionHandler();
    private Context context;

    /**
     * @return the context
     */
    public static Context getContext(CrashExceptionHandler crashHandler) {
        return crashHandler.context;
    }

    // 用来存储设备信息和异常信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    // 用于格式化日期,作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashExceptionHandler() {
    }

    // 单例模式
    public synchronized static CrashExceptionHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // The previous default handler is saved before this one replaces it, so an exception can
        // be handed back down the chain.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当有未捕获的异常时调用的函数
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.error("", e.getMessage());
        // 获取并输出异常信息
        if ((e == null || !handlerException(e)) && defaultHandler != null) { // 如果为空，则进行默认处理
            defaultHandler.uncaughtException(t, e);
        } else {
            try { // 暂停一下再结束进程
                // The three-second pause gives the started CrashHandlerThread time to run before
                // the process is killed; an interruption only shortens the wait.
                Thread.sleep(3000);
            } catch (InterruptedException ex) {

            }

            // 结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
            // System.exit follows killProcess as a second way to end the process, with a non-zero
            // status.
            System.exit(1);
        }

    }

    /**
     * 对该异常的处理类
     */
    private boolean handlerException(Throwable ex) {
        // The thread starts before device info is collected and the file is written, so it runs
        // alongside those steps.
        new CrashHandlerThread(this).start();
        // 获取设备的参数
        collectDeviceInfo(context);
        // 保存设备参数和异常信息至文件
        saveCrashLog(ex);
        return true;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager mgr = context.getPackageManager();
            // A missing package leaves the version entries out of the map and does not stop the
            // collection.
            PackageInfo info = mgr.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                String version = info.versionName == null ? "null" : info.versionName;
                String versionCode = info.versionCode + "";
                deviceInfo.put("versionName", version);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        // 利用反射将所有的变量名及值存至map
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Only static fields can be read with a null target; instance fields, null values
                // and other failures throw and are skipped by the empty catch.
                deviceInfo.put(field.getName(), field.get(null).toString());
                new StringBuilder().append(field.getName()).append(" : ").append(field.get(null));
            } catch (Exception e) {

            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称, 出错时返回null
     */
    private String saveCrashLog(Throwable ex) {
        String fileName = null;
        StringBuffer logBuffer = new StringBuffer();
        // 将设备信息输出
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            // Entries come from a HashMap, so their order in the log is not fixed.
            logBuffer.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        // 将异常堆栈输出
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks the cause chain until getCause returns null, printing each cause's trace after the
        // top one.
        while (cause != null) { // 循环写入所有的cause
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        logBuffer.append(result);

        try {
            long timestamp = System.currentTimeMillis();

            // The name joins the formatted time and the millisecond clock, as in
            // crash-yyyy-MM-dd-HH-mm-ss-millis.log, so two crashes in one second still get
            // different names.
            fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";

            // 检查是否挂载了存储卡
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File("/sdcard/crash/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream("/sdcard/crash/" + fileName);
                fos.write(logBuffer.toString().getBytes());// 写入日志
                fos.close();
            }

        } catch (Exception e) {
            // Any write failure makes the result null.
            fileName = null;
        }

        return fileName;
    }

}
