/*
 * Applies the flash mode picked in a settings dialog: it saves the chosen index to preferences,
 * keeps it on the activity, sets it on the camera and closes the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Camera;

import cn.com.pelrara.publicinspect.multimedia.CameraActivity;

/** 闪光灯设置点击事件
 * 
 */
public final class FlashModeClickListener implements DialogInterface.OnClickListener {
    public FlashModeClickListener(CameraActivity activity, Camera.Parameters params) {
		super();
        this.cameraActivity = activity;
		this.parameters = params;
	}

	final CameraActivity cameraActivity;
    final Camera.Parameters parameters;
    
	@Override
    public void onClick(DialogInterface dialog, int which) {

        SharedPreferences.Editor editor = cameraActivity.pref.edit();
        // which is the position of the tapped item and is later used as an index into
        // getSupportedFlashModes(), so the dialog items must follow that list's order.
        editor.putInt("Index_FlashMode", which);
        editor.commit();

        cameraActivity.indexFlashMode = which;

        // 设定闪光灯
        parameters.setFlashMode(parameters.getSupportedFlashModes().get(cameraActivity.indexFlashMode));
        // Changed parameters only reach the camera through setParameters.
        cameraActivity.camera.setParameters(parameters);

        cameraActivity.mAlertDialog.dismiss();
    }
}
