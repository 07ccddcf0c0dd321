/*
 * Applies the scene mode picked in a settings dialog: it saves the index, keeps it on the
 * activity, sets the mode on the camera and closes the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Camera;

import cn.com.pelrara.publicinspect.multimedia.CameraActivity;

/** 场景设置点击事件
 * 
 */
public final class SceneModeClickListener implements DialogInterface.OnClickListener {
    final CameraActivity cameraActivity;
    final Camera.Parameters parameters;

    public SceneModeClickListener(CameraActivity activity, Camera.Parameters params) {
		super();
        this.cameraActivity = activity;
		this.parameters = params;
	}

	@Override 
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = cameraActivity.pref.edit();
        // which is the tapped item's position and indexes listSceneModes, so the dialog items must
        // follow that list's order.
        editor.putInt("Index_SceneMode", which);
        editor.commit();

        cameraActivity.indexSceneMode = which;

        // 设定场景模式
        parameters.setSceneMode(cameraActivity.listSceneModes.get(cameraActivity.indexSceneMode));
        // The new mode takes effect only once setParameters is called.
        cameraActivity.camera.setParameters(parameters);

        cameraActivity.mAlertDialog.dismiss();
    }
}
