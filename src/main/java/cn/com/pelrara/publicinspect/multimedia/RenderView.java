/*
 * Gives subclasses a SurfaceView whose frames are drawn by a RenderThread that calls onRender
 * through drawFrame. The surface callbacks flip the thread's running flag under drawLock, which
 * the thread reaches through getDrawLock. The thread is started the first time a surface exists.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.pelrara.publicinspect.RenderThread;

/**
 * SurfaceView that a RenderThread redraws through onRender while the surface exists.
 */
public abstract class RenderView extends SurfaceView implements SurfaceHolder.Callback {
    private final Object drawLock = new Object();
    public final RenderThread renderThread;

    public RenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
        renderThread = new RenderThread(this, getHolder());
        // A daemon thread does not by itself keep the process's VM from exiting.
        renderThread.setDaemon(true);
        renderThread.running = false;
    }

    protected abstract void onRender(Canvas canvas, long elapsedTime);

    public static Object getDrawLock(RenderView view) {
        return view.drawLock;
    }

    public static void drawFrame(RenderView view, Canvas canvas, long elapsedTime) {
        view.onRender(canvas, elapsedTime);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (drawLock) {
            renderThread.running = true;
        }
        // A Java thread can be started only once, so later surfaces only set running back to true.
        if (renderThread.getState() == Thread.State.NEW) renderThread.start();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (drawLock) {
            renderThread.running = false;
        }
    }
}
