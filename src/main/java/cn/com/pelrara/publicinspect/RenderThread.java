/*
 * Draws RenderView frames onto a surface at about 60 frames per second. Each pass holds the view's
 * draw lock and, while running is true, draws with the milliseconds since start and posts the
 * canvas.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import cn.com.pelrara.publicinspect.multimedia.RenderView;

public final class RenderThread extends Thread {
	public boolean running = true;
	private SurfaceHolder holder;
	final RenderView view;

	public RenderThread(RenderView view,SurfaceHolder holder) {
		super("RenderThread");
		this.view = view;
		this.holder = holder;
	}

	public final void run() {
		long startTime = System.currentTimeMillis();
		while (true) {
			// The lock keeps drawing from overlapping other code that holds the view's draw lock.
			synchronized (RenderView.getDrawLock(this.view)) {
				if (this.running) {
					Canvas canvas = this.holder.lockCanvas();
					// lockCanvas can return null, for example before the surface exists, and that
					// frame is then skipped.
					if (canvas != null) {
						RenderView.drawFrame(this.view, canvas, System.currentTimeMillis() - startTime);
						this.holder.unlockCanvasAndPost(canvas);
					}
				}
			}
			// throttle the loop, also while paused
			try {
				Thread.sleep(16L);
			} catch (InterruptedException e) {
				// Interruption is the only way out of the loop; clearing running just pauses
				// drawing.
				return;
			}
		}
	}
}
