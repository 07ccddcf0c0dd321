package cn.com.pelrara.publicinspect.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Environment;

import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class ImageUtils {
    /**
     * 获取图片倒影
     */
    public static Bitmap createReflectionImageWithOrigin(int screenWidth, int screenHeight, int y, Bitmap bitmap, int gap) {
        Bitmap finalReflection;
        if (y >= screenHeight) {
            finalReflection = imageScale(bitmap, screenWidth, screenHeight);
        } else {
            final int reflectionGap = gap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            float x = (screenWidth - width) / 2;
            y = y - height;

            if (x < 0) {
                x = 0;
                width = screenWidth;
            }

            // y + height is the original bottom position; keep it as the image height
            if (y < 0) {
                height = y + height;
                y = 0;
            }

            // This will not scale but will flip on the Y axis
            Matrix matrix = new Matrix();
            matrix.preScale(1, -1);

            // Create a Bitmap with the flip matrix applied to it.
            int rh = screenHeight - (y + height) - reflectionGap;

            if (rh > height) {
                rh = height;
            }
            // No room below the image leaves it without a reflection.
            Bitmap reflectionImage = rh > 0 ? Bitmap.createBitmap(bitmap, 0, height - rh, width, rh, matrix, false) : null;

            // Create a new bitmap of the screen size to hold image and reflection
            Bitmap bitmapWithReflection = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

            // Create a new Canvas with the bitmap that's big enough for
            // the image plus gap plus reflection
            Canvas canvas = new Canvas(bitmapWithReflection);
            // Draw in the original image
            canvas.drawBitmap(bitmap, x, y, null);
            // Draw in the gap
            Paint defaultPaint = new Paint();
            canvas.drawRect(x, y + height, width + x, y + height + reflectionGap, defaultPaint);
            // Draw in the reflection
            if (reflectionImage != null)
                canvas.drawBitmap(reflectionImage, x, y + height + reflectionGap, null);

            // Create a shader that is a linear gradient that covers the reflection
            Paint paint = new Paint();
            LinearGradient shader = new LinearGradient(x, y + height, x, screenHeight, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);

            // Set the paint to use this shader (linear gradient)
            paint.setShader(shader);
            // Set the Transfer mode to be porter duff and destination in
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // Draw a rectangle using the paint with our linear gradient
            canvas.drawRect(x, y + height, x + width, screenHeight, paint);
            finalReflection = bitmapWithReflection;
        }

        return finalReflection;
    }

    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) dst_w / src_w, (float) dst_h / src_h);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, m, true);
        return resizeBitmap;
    }

    public static Bitmap convertToMutable(Bitmap imgIn) {
        Bitmap imgOut = imgIn;
        try {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            int width = imgIn.getWidth();
            int height = imgIn.getHeight();
            Bitmap.Config type = imgIn.getConfig();

            FileChannel channel = randomAccessFile.getChannel();
            MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, imgIn.getRowBytes() * height);
            imgIn.copyPixelsToBuffer(map);
            //回收并且置为null
            imgIn.recycle();
            imgIn = null;
            System.gc();

            imgIn = Bitmap.createBitmap(width, height, type);
            imgOut = imgIn;
            map.position(0);
            imgIn.copyPixelsFromBuffer(map);
            //关闭通道和流
            channel.close();
            randomAccessFile.close();
            //删除文件
            file.delete();
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return imgOut;
    }

    public static String getIconLocalPath(String uRL) {
        String localPath = null;
        try {
            if (null == uRL)
                return localPath;
            int dotPos = uRL.lastIndexOf("/");
            String fileName = dotPos > 0 ? uRL.substring(dotPos) : uRL;
            localPath = Directory.DIR_ICON.toString() + "/" + fileName;
        } catch (Exception e) {
            Logger.error("[ImageUtils]", "", e);
        }
        return localPath;
    }
}
