/*
 * Worker thread that takes queued download tasks from an ImageLoader one at a time and starts each
 * one. A ready flag gates the queue: starting a task clears it, and only resumeLoading sets it
 * again, so at most one task is started per resume. quit, resumeLoading and wakeUp all notify the
 * thread's own monitor, which run releases while waiting.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.cache.ImageLoader;

/**
 * Runs the queued image tasks one at a time; after a task is started the
 * thread waits until {@link #resumeLoading()} allows the next one.
 */
public final class ImageLoadThread extends Thread {
    final ImageLoader imageLoader;
    /**
     * Starts true so the first queued task can run without a prior resumeLoading call.
     */
    private volatile boolean ready = true;
    private volatile boolean exit = false;

    public ImageLoadThread(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Setting exit makes run return at its next check, even if tasks are still queued.
     */
    public final synchronized void quit() {
        this.exit = true;
        notify();
    }

    public final synchronized void resumeLoading() {
        this.ready = true;
        notify();
    }

    /**
     * Only notifies, so run re-checks the queue and the flags; it is useful after tasks are added
     * while ready is true.
     */
    public final synchronized void wakeUp() {
        notify();
    }

    @Override
    public final synchronized void run() {
        while (true) {
            // exit wins over everything else; otherwise a task is taken only when ready is true
            // and the queue has an entry, and every other state leads to wait().
            if ((this.ready && !ImageLoader.getPendingTasks(this.imageLoader).isEmpty()) || this.exit) {
                if (!this.exit) {
                    this.ready = false;
                    // The pop happens under the queue's lock, so whoever else adds to the queue
                    // while holding that lock cannot interleave with it.
                    synchronized (ImageLoader.getPendingTasks(this.imageLoader)) {
                        ((ImageDownloadTask) ImageLoader.getPendingTasks(this.imageLoader).pop()).execute(new Void[0]);
                        continue;
                    }
                }
                return;
            }
            try {
                // wait() releases this thread's monitor, which lets the synchronized quit,
                // resumeLoading and wakeUp methods get in and notify it.
                wait();
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop then re-checks its condition rather than
                // ending.
                e.printStackTrace();
            }
        }
    }
}
