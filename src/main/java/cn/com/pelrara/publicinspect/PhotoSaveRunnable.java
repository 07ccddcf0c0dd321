/*
 * Writes the captured photos queued in the camera activity's bolist to disk on a worker thread. It
 * resumes at curPotoIndex and skips items marked not effective. Items with a positive rotate value
 * are decoded, rotated and re-encoded as JPEG; the rest are written unchanged, and each saved file
 * is then compressed. It shares started, curPotoIndex, temp and the exit and cancel flags with the
 * UI thread, and ends with one message to CameraHandler.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;

import cn.com.pelrara.publicinspect.multimedia.CameraActivity;
import cn.com.pelrara.publicinspect.multimedia.CameraPhotoBO;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** 保存照片
 * 
 */
public final class PhotoSaveRunnable implements Runnable {
    final CameraActivity cameraActivity;

    public PhotoSaveRunnable(CameraActivity activity) {
        super();
        this.cameraActivity = activity;
    }

    @Override
    public void run() {
        // Marks the saver busy. CameraHandler clears it on the final message, and
        // ExitDialogClickListener reads it to decide whether to start a run.
        cameraActivity.started = true;
        Message msg = new Message();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        int exitTag = 0;
        // Starting at curPotoIndex, which advances after every item, lets a later run continue
        // from the first unsaved photo without saving earlier ones twice.
        for (int i = cameraActivity.curPotoIndex; i < cameraActivity.bolist.size(); i++) {
            // Cancel stops the loop at once, leaving the remaining photos unsaved.
            if (cameraActivity.isCancel) {
                break;
            }

            // exitTag makes the exit message, which shows the saving dialog, go out at most once
            // per run, although isExit stays true for every later item.
            if (cameraActivity.isExit && exitTag == 0) {
                Message exitMsg = new Message();
                exitMsg.what = CameraHandler.HANDLER_EXIT_TAG;
                cameraActivity.handler.sendMessage(exitMsg);
                exitTag++;
            }
            CameraPhotoBO bo = cameraActivity.bolist.get(i);
            // An item marked not effective only drops its bytes. Its file is deleted at the end if
            // the run finishes by exit or cancel.
            if (!bo.getEffective()) {
                bo.setPhotoData(null);
                cameraActivity.curPotoIndex++;
                continue;
            }
            if (bo.getRotate() > 0) {
                // 处理图片信息
                Matrix k = new Matrix();
                k.setRotate(bo.getRotate());
                try {
                    cameraActivity.temp = BitmapFactory.decodeByteArray(bo.getPhotData(), 0, bo.getPhotData().length,
                            options);
                    if (cameraActivity.temp != null) {
                        cameraActivity.temp = Bitmap.createBitmap(cameraActivity.temp, 0, 0, cameraActivity.temp.getWidth(),
                                cameraActivity.temp.getHeight(), k, true);
                    }

                } catch (OutOfMemoryError ex) {
                    Logger.error("CameraActivity", "[TakePictureCallback]OutOfMemoryError, isLowVersion="
                            + cameraActivity.isLowVersion);
                    if (cameraActivity.temp != null) {
                        cameraActivity.temp.recycle();
                        cameraActivity.temp = null;
                    }
                    // 通过压缩解决内存不足问题
                    options.inSampleSize = cameraActivity.listPhotoSize.get(bo.getIndexPhotoSize()).width
                            / cameraActivity.diaplayHeight;
                    // After an out-of-memory error the photo is decoded again at reduced size.
                    // inSampleSize is the photo width divided by diaplayHeight; for example, 3264
                    // / 800 = 4 with integer division.
                    cameraActivity.temp = BitmapFactory.decodeByteArray(bo.getPhotData(), 0, bo.getPhotData().length,
                            options);
                    if (cameraActivity.temp != null) {
                        cameraActivity.temp = Bitmap.createBitmap(cameraActivity.temp, 0, 0, cameraActivity.temp.getWidth(),
                                cameraActivity.temp.getHeight(), k, true);
                    }
                }

                // A null decode result is retried with the same sampling. The options object keeps
                // that inSampleSize for every later photo in this run.
                if (cameraActivity.temp == null) {
                    options.inSampleSize = cameraActivity.listPhotoSize.get(bo.getIndexPhotoSize()).width
                            / cameraActivity.diaplayHeight;
                    cameraActivity.temp = BitmapFactory.decodeByteArray(bo.getPhotData(), 0, bo.getPhotData().length,
                            options);
                    if (cameraActivity.temp != null) {
                        cameraActivity.temp = Bitmap.createBitmap(cameraActivity.temp, 0, 0, cameraActivity.temp.getWidth(),
                                cameraActivity.temp.getHeight(), k, true);
                    }
                }

                File photoFile = new File(bo.getPicPath());

                try {
                    photoFile.createNewFile();
                    if (cameraActivity.temp != null) {
                        // The bitmap is written at JPEG quality 85 and recycled right away to free
                        // memory before the next photo.
                        cameraActivity.temp.compress(Bitmap.CompressFormat.JPEG, 85, new FileOutputStream(photoFile));
                        cameraActivity.temp.recycle();
                        cameraActivity.temp = null;
                    } else {
                        // With no bitmap, the original JPEG bytes are written unrotated.
                        FileUtil.save2File(bo.getPhotData(), bo.getPicPath());
                    }
                    cameraActivity.compressPhoto(bo.getPicPath());
                } catch (FileNotFoundException ex) {
                    Logger.error("CameraActivity.CameraTool", ex.getMessage());
                } catch (IOException ex) {
                    Logger.error("CameraActivity.CameraTool", ex.getMessage());
                } catch (OutOfMemoryError ex) {
                    Logger.error("CameraActivity.CameraTool", ex.getMessage());
                }
            } else {
                try {
                    FileUtil.save2File(bo.getPhotData(), bo.getPicPath());
                    cameraActivity.compressPhoto(bo.getPicPath());
                } catch (Exception ex) {
                    Logger.error("CameraActivity.CameraTool", ex.getMessage());
                }
            }
            // The bytes are dropped and curPotoIndex advances even when saving failed, so a failed
            // photo is not retried.
            bo.setPhotoData(null);
            cameraActivity.curPotoIndex++;
        }
        // A run that ends without exit or cancel sends the picture-done code. If both flags are
        // set, cancel wins because its assignment comes last.
        if (!cameraActivity.isExit && !cameraActivity.isCancel) {
            msg.what = CameraHandler.HANDLER_TAKEPICTURE_TAG;
        } else {
            // 传递完成
            if (cameraActivity.isExit) {
                msg.what = CameraHandler.HANDLER_ERROREXIT_TAG;
            }
            if (cameraActivity.isCancel) {
                msg.what = CameraHandler.HANDLER_CANCEL_TAG;
            }

            // Every photo's bytes are released, and the files of photos marked not effective are
            // removed.
            for (int i = 0; i < cameraActivity.bolist.size(); i++) {
                cameraActivity.bolist.get(i).setPhotoData(null);
                CameraPhotoBO bo = cameraActivity.bolist.get(i);
                if (!bo.getEffective()) {
                    try {
                        new File(bo.getPicPath()).delete();
                    } catch (Exception ex) {
                        Logger.error("CameraActivity.CameraTool", ex.getMessage());
                    }
                }
            }
        }
        cameraActivity.handler.sendMessage(msg);
    }
}
