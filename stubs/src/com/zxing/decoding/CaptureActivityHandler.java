// Stand-in for the ZXing demo module's CaptureActivityHandler: decodes camera frames with ZXing core.
package com.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/** The screen (activity or fragment) gets its public handleDecode(Result, Bitmap) called by name on the main thread. */
public final class CaptureActivityHandler extends Handler {
    private static final int DECODE_SUCCEEDED = 1;
    private static final long FRAME_INTERVAL_MS = 200;
    private final Object screen;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Thread decodeThread;
    private volatile boolean running = true;

    public CaptureActivityHandler(Object screen, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.screen = screen;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new Thread(new Runnable() {
            public void run() {
                decodeFrames();
            }
        }, "DecodeThread");
        decodeThread.start();
    }

    private void decodeFrames() {
        while (running) {
            try {
                BufferedImage frame = CameraManager.get().readFrame();
                int w = frame.getWidth();
                int h = frame.getHeight();
                int[] pixels = frame.getRGB(0, 0, w, h, null, 0, w);
                // The whole frame is decoded, where the demo decodes only the framing rectangle
                // under the viewfinder.
                Result result = reader.decodeWithState(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
                obtainMessage(DECODE_SUCCEEDED, w, h, new Object[] {result, pixels}).sendToTarget();
                // Decoding stops after the first result, and this stub has no restart message as
                // the demo handler has, so a second scan needs a new handler.
                return;
            } catch (ReaderException e) {
                // No code in this frame: try the next one.
            } catch (IOException e) {
                // No frame to read yet.
            } finally {
                reader.reset();
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != DECODE_SUCCEEDED || !running) {
            return;
        }
        Object[] decoded = (Object[]) message.obj;
        // The bitmap passed on is the full colour frame, where the demo passes a cropped greyscale
        // image of the scan area.
        Bitmap barcode = Bitmap.createBitmap((int[]) decoded[1], message.arg1, message.arg2, Bitmap.Config.ARGB_8888);
        try {
            screen.getClass().getMethod("handleDecode", Result.class, Bitmap.class).invoke(screen, decoded[0], barcode);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(screen.getClass() + " has no handleDecode(Result, Bitmap)", e);
        }
    }

    public void quitSynchronously() {
        running = false;
        decodeThread.interrupt();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
    }
}
