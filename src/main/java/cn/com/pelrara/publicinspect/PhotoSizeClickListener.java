/*
 * Applies the photo size picked in a settings dialog: it saves the index, keeps it on the
 * activity, sets that size on the camera and closes the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Camera;

import cn.com.pelrara.publicinspect.multimedia.CameraActivity;

/** 图片质量设置点击事件
 * 
 */
public final class PhotoSizeClickListener implements DialogInterface.OnClickListener {
    
	public PhotoSizeClickListener(CameraActivity activity, Camera.Parameters params) {
		super();
        this.cameraActivity = activity;
		this.parameters = params;
	}

	final CameraActivity cameraActivity;
    final Camera.Parameters parameters;
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = cameraActivity.pref.edit();
        // which is the tapped item's position and is used as an index into listPhotoSize, so the
        // dialog must list sizes in that order.
        editor.putInt("Index_PhotoSize", which);
        editor.commit();

        cameraActivity.indexPhotoSize = which;

        // 重新设置拍照质量

        Camera.Size size = cameraActivity.listPhotoSize.get(cameraActivity.indexPhotoSize);
        // The chosen entry's width and height apply to pictures taken after setParameters.
        parameters.setPictureSize(size.width, size.height);
        cameraActivity.camera.setParameters(parameters);
        cameraActivity.mAlertDialog.dismiss();
    }
}
