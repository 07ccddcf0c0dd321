/*
 * Runnable whose only action is hiding the camera activity's zoom view; the caller decides when
 * and on which thread it runs.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.multimedia.CameraActivity;

/** 取消相机缩放视图的显示
 * 
 */
public final class CameraZoomResetRunnable implements Runnable {
    final CameraActivity cameraActivity;

    public CameraZoomResetRunnable(CameraActivity activity) {
		super();
		this.cameraActivity = activity;
	}

	@Override
    public void run() {
        cameraActivity.setCameraZoomView(false);
    }
}
