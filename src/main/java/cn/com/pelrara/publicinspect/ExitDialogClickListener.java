/*
 * Handles the confirm button of the exit dialog: it sets isExit and makes sure pending photos get
 * saved.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.Message;

import cn.com.pelrara.publicinspect.multimedia.CameraActivity;

/** 正常拍照退出
 * 
 */
public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public ExitDialogClickListener(CameraActivity activity) {
		super();
        this.cameraActivity = activity;
	}

	final CameraActivity cameraActivity;

	@Override
    public void onClick(DialogInterface dialog, int which) {
        cameraActivity.isExit = true;
        // 传递正常拍照退出事件
        if (!cameraActivity.started) {
            if (cameraActivity.cameraThread == null) {
                cameraActivity.cameraThread = new Thread(new PhotoSaveRunnable(cameraActivity));
                cameraActivity.cameraThread.start();
            }
        } else {
            Message msg = new Message();
            msg.what = CameraHandler.HANDLER_EXIT_TAG;
            cameraActivity.handler.sendMessage(msg);
        }
    }
}
