/*
 * Applies the photo-saving thread's results to the camera activity's shared state.
 * PhotoSaveRunnable and ExitDialogClickListener post the codes below. The error-exit and cancel
 * codes tear down and close the activity. The exit code shows a saving-progress dialog. The
 * picture-done code marks the saver idle, or starts a final run if exit or cancel was requested
 * meanwhile.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.multimedia.CameraActivity;

/** 拍照事件
 * 
 */
public final class CameraHandler extends Handler {
    final CameraActivity cameraActivity;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, so
     * messages sent from the save thread are handled on that thread.
     */
    public CameraHandler(CameraActivity activity) {
		super();
		this.cameraActivity = activity;
	}

    public static final int HANDLER_ERROREXIT_TAG = 0;
    public static final int HANDLER_EXIT_TAG = 1;
    public static final int HANDLER_CANCEL_TAG = 2;
    // 拍照一次完成
    public static final int HANDLER_TAKEPICTURE_TAG = 5;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case HANDLER_ERROREXIT_TAG:
            cameraActivity.started = false;
            if (cameraActivity.dialog != null) {
                cameraActivity.dialog.dismiss();
            }
            if (cameraActivity.bolist != null) {
                cameraActivity.bolist.clear();
                cameraActivity.bolist = null;
            }
            cameraActivity.exit(true);
            break;
        case HANDLER_EXIT_TAG:
            // Only one dialog is created, so a repeated exit message while it exists does nothing.
            if (cameraActivity.dialog == null) {
                cameraActivity.dialog = ProgressDialog.show(cameraActivity, "请稍后", "正在保存照片，请稍后...", true);
            }
            break;
        case HANDLER_CANCEL_TAG:
            cameraActivity.started = false;
            if (cameraActivity.dialog != null) {
                cameraActivity.dialog.dismiss();
            }
            if (cameraActivity.bolist != null) {
                cameraActivity.bolist.clear();
                cameraActivity.bolist = null;
            }
            cameraActivity.exit(true);
            break;
        case HANDLER_TAKEPICTURE_TAG:
            cameraActivity.started = false;
            cameraActivity.cameraThread = null;
            // started and cameraThread are reset first, so this new run, or the next capture, sees
            // the saver as idle.
            if (cameraActivity.isExit || cameraActivity.isCancel) {
                cameraActivity.cameraThread = new Thread(new PhotoSaveRunnable(cameraActivity));
                cameraActivity.cameraThread.start();
            }
            break;
        }
    }
}
