// Stand-in for the ZXing demo module's CameraManager: frames are the image file named by qrcode.image (system property or /camera.properties).
package com.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.imageio.ImageIO;

public final class CameraManager {
    private static CameraManager cameraManager;
    private volatile File image;

    /** The whole image is one frame, so the on-screen preview size is not needed. */
    public static void init(Context context, int width, int height) {
        cameraManager = new CameraManager();
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * The holder is ignored and no preview reaches the surface, unlike the demo's manager, which
     * shows the live camera preview on it.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("qrcode.image");
        if (path == null) {
            InputStream in = CameraManager.class.getResourceAsStream("/camera.properties");
            if (in != null) {
                Properties props = new Properties();
                props.load(in);
                in.close();
                path = props.getProperty("qrcode.image");
            }
        }
        if (path == null || !new File(path).canRead()) {
            throw new IOException("No camera image: " + path);
        }
        image = new File(path);
    }

    public void closeDriver() {
        image = null;
    }

    /** One preview frame: the current content of the image file. */
    public BufferedImage readFrame() throws IOException {
        File file = image;
        if (file == null) {
            throw new IOException("Camera is closed");
        }
        BufferedImage frame = ImageIO.read(file);
        if (frame == null) {
            throw new IOException("Unreadable camera image: " + file);
        }
        return frame;
    }
}
