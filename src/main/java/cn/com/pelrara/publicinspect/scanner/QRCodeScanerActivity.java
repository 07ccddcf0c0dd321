/*
 * Runs a camera preview for QR scanning and reacts to decoded text. onCreate sizes CameraManager
 * from the display; each onResume opens the camera, directly if the preview surface still exists
 * or from surfaceCreated otherwise, and each onPause stops the CaptureActivityHandler and closes
 * the driver. hasSurface, set by the surface callbacks, chooses between those two opening paths.
 * handleDecode retries after a delay on empty text, opens a URL in a viewer activity, or shows
 * other text in QRCodeResultActivity and finishes.
 */
package cn.com.pelrara.publicinspect.scanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.RestartActivityDecodeRunnable;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.RegularExpression;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 二维码扫描
 */
public class QRCodeScanerActivity extends BaseActivity implements SurfaceHolder.Callback
{

    /**
     * 执行重新解码
     */
    private Runnable restartDecodeTask;

    private Handler handler;

    /**
     * Exists only while the camera is open: created in openCamera after the driver opens and
     * nulled in releaseCamera, so getHandler returns null in between.
     */
    private CaptureActivityHandler captureHandler;

    /**
     * surface是否已创建 为了防止相机策略多次调用surfaceCreated
     */
    private boolean hasSurface;
    /**
     * 字符集合
     */
    private String characterSet;

    private Button backButton;

    private ViewfinderView viewfinderView;

    /**
     * 解码格式
     */
    private Vector<BarcodeFormat> decodeFormats;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_caner);

        handler = new Handler();
        // 初始化相机的位置
        WindowManager manager = getWindowManager();
        int width = manager.getDefaultDisplay().getWidth();
        // The preview area is the full display width and the display height less 100 dp.
        int height = manager.getDefaultDisplay().getHeight() - PublicInspectApp.dip2px(100);
        CameraManager.init(this, width, height);

        backButton = (Button) findViewById(R.id.scanner_back);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        hasSurface = false;

        // 活跃用户增加
        MonitorStatUtil.updateActiveNum("scannerNum");

    }

    @Override
    public void onResume()
    {
        super.onResume();
        initCameraPreview();
    }

    private void initCameraPreview()
    {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // surfaceCreated fires once per surface, so when resuming with the surface still alive the
        // camera must be opened here or it would never reopen.
        if (hasSurface)
        { // 为了防止相机策略多次调用surfaceCreated
            openCamera(surfaceHolder);
        }
        else
        {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // These fields are only ever null in this class, so the capture handler is always built
        // with null formats and character set.
        decodeFormats = null;
        characterSet = null;

    }

    @Override
    public void onPause()
    {
        super.onPause();
        releaseCamera();
    }

    private void releaseCamera()
    {
        // The handler is stopped and dropped before the driver closes, so the next openCamera
        // builds a fresh one.
        if (captureHandler != null)
        {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 结果处理
     * 
     * @param rawResult
     * @param barcode
     */
    public void handleDecode(Result rawResult, Bitmap barcode)
    {
        String resultString = rawResult.getText();
        // Empty text shows a toast and posts a RestartActivityDecodeRunnable on the main handler
        // after 1000 ms.
        if (resultString == null || resultString.equals(""))
        {
            Toast.makeText(this, "二维码数据错误", Toast.LENGTH_LONG).show();
            restartDecodeTask = new RestartActivityDecodeRunnable(this);
            handler.postDelayed(restartDecodeTask, 1000);
        }
        else
        {
            // 扫描结果是链接,则调用浏览器
            if (RegularExpression.isURL(resultString))
            {
                // If no activity can handle the URL, the exception is ignored and the text falls
                // through to the result screen.
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(resultString));
                    startActivity(intent);
                    return;
                }
                catch (Exception e)
                {
                }
            }
            // 打开结果页面
            Intent i = new Intent();
            i.setClass(this, QRCodeResultActivity.class);
            i.putExtra("result", resultString);
            startActivity(i);
            // The scanner finishes after launching the result screen, while the URL path returns
            // and keeps it in the back stack.
            finish();
        }
    }

    /**
     * 解码失败,继续扫描
     */
    public void restartDecode()
    {
        // Releasing closes the driver first; since the surface normally still exists,
        // initCameraPreview then reopens the camera directly.
        releaseCamera();
        initCameraPreview();
    }

    private void openCamera(SurfaceHolder surfaceHolder)
    {
        try
        {
            CameraManager.get().openDriver(surfaceHolder);
        }
        catch (IOException ioe)
        {
            // On an open failure the method returns without a capture handler, so no decoding runs
            // until a later open succeeds.
            return;
        }
        catch (RuntimeException e)
        {
            return;
        }
        if (captureHandler == null)
        {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // The flag allows one open per surface even if the callback was added on several resumes.
        if (!hasSurface)
        {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    public ViewfinderView getViewfinderView()
    {
        return viewfinderView;
    }

    public Handler getHandler()
    {
        return captureHandler;
    }

    public void drawViewfinder()
    {
        viewfinderView.drawViewfinder();

    }

}
