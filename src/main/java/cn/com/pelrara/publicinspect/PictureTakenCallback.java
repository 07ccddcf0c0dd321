/*
 * Receives the JPEG bytes of each capture, queues them as a CameraPhotoBO for PhotoSaveRunnable,
 * and shows a downsampled, rotated preview. The save thread is started here when none exists. If
 * the preview fails, the activity retakes by clicking its again button.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.multimedia.CameraActivity;
import cn.com.pelrara.publicinspect.multimedia.CameraPhotoBO;
import cn.com.pelrara.publicinspect.util.Logger;

/** 拍摄照片回调函数，拍摄成功后回调该函数 */
public final class PictureTakenCallback implements Camera.PictureCallback {
    PictureTakenCallback(CameraActivity activity) {
		super();
        this.cameraActivity = activity;
	}

	final CameraActivity cameraActivity;
	
	@Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The path is only built here; the save thread writes the file later.
        String picPath = cameraActivity.photoDir + cameraActivity.getSysTime() + ".jpg";

        boolean flag = false;
        try {
            CameraPhotoBO bo = new CameraPhotoBO();
            bo.setIsLowVersion(cameraActivity.isLowVersion);
            bo.setPicPath(picPath);
            bo.setIndexPhotoSize(cameraActivity.indexPhotoSize);
            bo.setPhotoData(data);
            bo.setRotate(cameraActivity.rotate);

            cameraActivity.bolist.add(bo);
            // New paths go to the front of photos, newest first, while bolist keeps capture order.
            cameraActivity.photos.add(0, picPath);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Preview sampling is the photo width over diaplayHeight; for example, 2592 / 720 = 3
            // with integer division.
            options.inSampleSize = cameraActivity.listPhotoSize.get(cameraActivity.indexPhotoSize).width
                    / cameraActivity.diaplayHeight;
            cameraActivity.imgPhoto = BitmapFactory.decodeByteArray(data, 0, data.length, options);

            Matrix k = new Matrix();
            // The preview is always turned 90 degrees, apart from the rotate value stored for
            // saving.
            k.setRotate(90);
            try {
                // 过大图片可能会抛出一个OOM异常
                cameraActivity.imgPhoto = Bitmap.createBitmap(cameraActivity.imgPhoto, 0, 0,
                        cameraActivity.imgPhoto.getWidth(), cameraActivity.imgPhoto.getHeight(), k, true);
                // flag is true only when the rotated preview was built; an out-of-memory error or
                // any other exception leaves it false.
                flag = true;
            }catch(OutOfMemoryError oom){
            }
        } catch (Exception ex) {
            Toast.makeText(cameraActivity, "拍照出错.", Toast.LENGTH_LONG).show();
            Logger.error("CameraActivity", "拍照出错：" + ex.getMessage(), ex);
        }
        // A null thread gets a new saver. Otherwise start() is tried on the existing thread, and
        // the IllegalThreadStateException Thread throws if it was already started is ignored.
        if (cameraActivity.cameraThread == null) {
            // 传递照片保存任务到线程中
            cameraActivity.cameraThread = new Thread(new PhotoSaveRunnable(cameraActivity));
            cameraActivity.cameraThread.start();
        } else {
            try {
                cameraActivity.cameraThread.start();
            } catch (Exception ex) {

            }
        }
        if (!flag) {
            // Without a preview, the capture is retaken through the again button; the photo itself
            // stays queued for saving.
            cameraActivity.btnAgain.performClick();
        } else {
            cameraActivity.setCameraZoomView(false);
            cameraActivity.imageView.setImageBitmap(cameraActivity.imgPhoto);
            cameraActivity.setCameraStatus(1);
        }
    }
}
