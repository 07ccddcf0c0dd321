/*
 * Starts the capture once autofocus ends: it hides the zoom view, then takes a picture whatever
 * focusOK reports.
 */
package cn.com.pelrara.publicinspect;

import android.hardware.Camera;

import cn.com.pelrara.publicinspect.multimedia.CameraActivity;

public final class CameraAutoFocusListener implements Camera.AutoFocusCallback {
    public CameraAutoFocusListener(CameraActivity activity) {
        this.cameraActivity = activity;
    }

    final CameraActivity cameraActivity;

    @Override
    public void onAutoFocus(boolean focusOK, Camera camera) {
        cameraActivity.setCameraZoomView(false);
        // The raw-image callback is null, so only the JPEG bytes reach PictureTakenCallback.
        camera.takePicture(new CameraShutterCallback(this), null, new PictureTakenCallback(cameraActivity));
    }
}
