/*
 * Fragment version of the QR scanner with the same camera life cycle as the activity: onResume
 * opens the camera now or from surfaceCreated depending on hasSurface, and onPause stops the
 * capture handler and closes the driver. It differs in that the layout is inflated once in
 * onCreate and reused by onCreateView, the preview size comes from the main activity's full frame,
 * the retry is posted on the root view and checked against the fragment state, and non-URL text
 * opens QRCodeResultFragment through showFullFragment.
 */
package cn.com.pelrara.publicinspect.scanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.RestartFragmentDecodeRunnable;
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

public class QRCodeScanerFragment extends BaseFragment implements SurfaceHolder.Callback {

    private ViewGroup rootView;

    /**
     * 解码格式
     */
    private Vector<BarcodeFormat> decodeFormats;
    /**
     * 字符集合
     */
    private String characterSet;

    /**
     * Present only while the camera is open; getHandler returns null otherwise.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * surface是否已创建 为了防止相机策略多次调用surfaceCreated
     */
    private boolean hasSurface;
    /**
     * 执行重新解码
     */
    private Runnable restartDecodeTask;

    private ViewfinderView viewfinderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(getMainActivity()).inflate(R.layout.qrcode_caner, null);
        buildTitle("扫一扫", true, rootView, R.id.scanner_title, R.id.scanner_back);
        // 初始化相机的位置
        CameraManager.init(getActivity().getApplication(), getMainActivity().getFrameFull().getWidth(), getMainActivity().getFrameFull().getHeight() - PublicInspectApp.dip2px(100));

        viewfinderView = (ViewfinderView) rootView.findViewById(R.id.viewfinder_view);

        hasSurface = false;

        // 活跃用户增加
        MonitorStatUtil.updateActiveNum("scannerNum");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initCameraPreview();
    }

    private void initCameraPreview() {
        SurfaceView surfaceView = (SurfaceView) rootView.findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface survived a pause, surfaceCreated will not fire again, so the camera is
        // opened here.
        if (hasSurface) { // 为了防止相机策略多次调用surfaceCreated
            openCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Only ever null in this class, so the handler always gets null formats and character set.
        decodeFormats = null;
        characterSet = null;

    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void releaseCamera() {
        // Stop and drop the handler before closing the driver so that openCamera later builds a
        // new one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 结果处理
     *
     * @param rawResult
     * @param barcode
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        String resultString = rawResult.getText();
        // Empty text schedules a RestartFragmentDecodeRunnable on the root view after 1000 ms.
        if (resultString == null || resultString.equals("")) {
            Toast.makeText(getActivity(), "二维码数据错误", Toast.LENGTH_LONG).show();
            restartDecodeTask = new RestartFragmentDecodeRunnable(this);
            rootView.postDelayed(restartDecodeTask, 1000);
        } else {
            // 扫描结果是链接,则调用浏览器
            if (RegularExpression.isURL(resultString)) {
                // With no activity for the URL the exception is ignored and the text goes to the
                // result fragment.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(resultString));
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                }
            }
            // 打开结果页面
            Bundle bundle = new Bundle();
            bundle.putSerializable("ScannerResult", resultString);
            BaseFragment frag = new QRCodeResultFragment();
            frag.setArguments(bundle);
            // The scanner fragment does not finish or remove itself here; showing the result is
            // left to showFullFragment.
            getMainActivity().showFullFragment(frag, false);
        }
    }

    /**
     * 解码失败,继续扫描
     */
    public void restartDecode() {
        // A retry delivered after the fragment was paused or detached would otherwise reopen the
        // camera that onPause closed; the check makes it do nothing.
        if (isAdded() && isResumed()) {
            releaseCamera();
            initCameraPreview();
        }
    }

    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            // Open failures return without a capture handler, so scanning stays idle until a later
            // open succeeds.
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second open when the callback was added on more than one resume.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next resume wait for surfaceCreated.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

}
