/*
 * Runs a full-screen camera that takes several pictures into one folder and returns their paths to
 * the caller. onCreate reads the folder and the saved flash, size and scene choices, then wires
 * the buttons, the zoom bar and orientation tracking. surfaceCreated opens the camera and applies
 * those choices, and surfaceDestroyed releases it. Focusing, saving, settings and exiting are
 * split among helper classes that share this activity's public fields, such as camera, photos,
 * rotate and the started, isExit and isCancel flags. exit decides which result goes back.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CameraAutoFocusListener;
import cn.com.pelrara.publicinspect.CameraHandler;
import cn.com.pelrara.publicinspect.CameraZoomResetRunnable;
import cn.com.pelrara.publicinspect.ExitDialogClickListener;
import cn.com.pelrara.publicinspect.FlashModeClickListener;
import cn.com.pelrara.publicinspect.OrientationSwitchMap;
import cn.com.pelrara.publicinspect.PhotoSaveRunnable;
import cn.com.pelrara.publicinspect.PhotoSizeClickListener;
import cn.com.pelrara.publicinspect.SceneModeClickListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.UIDeviceOrientation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Own camera; extra "photoDir", the saved paths go back in the "photos" extra.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
	public Camera camera;
	public Thread cameraThread;
	public Handler handler;
	public ProgressDialog dialog;
	public AlertDialog mAlertDialog;
	public SharedPreferences pref;
	/**
	 * photos holds the picture paths returned in the photos extra; exit deletes those files on
	 * cancel.
	 */
	public List<CameraPhotoBO> bolist = new ArrayList<CameraPhotoBO>();
	public ArrayList<String> photos = new ArrayList<String>();
	public List<Camera.Size> listPhotoSize;
	public List<String> listSceneModes;
	/**
	 * Indexes into the supported flash modes, picture sizes and scene modes, saved in the
	 * CameraSetting preferences. A size index of -1 means none is saved yet and becomes 0 once the
	 * camera opens.
	 */
	public int indexFlashMode, indexPhotoSize, indexSceneMode;
	public int curPotoIndex;
	/**
	 * The shorter screen side in pixels, never below 1.
	 */
	public int diaplayHeight;
	/**
	 * Rotation in degrees, chosen from the device orientation. It starts at 90, the same value the
	 * preview display is set to.
	 */
	public int rotate = 90;
	public boolean isLowVersion = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
	/**
	 * Volatile, so a write from one thread, such as the UI thread setting isCancel, is seen by any
	 * other thread.
	 */
	public volatile boolean started, isExit, isCancel;
	public String photoDir;
	public Bitmap imgPhoto, temp;
	public ImageView imageView;
	public View btnAgain;
	private SurfaceView surfaceView;
	private View zoomPanel, takePanel, viewPanel;
	private TextView zoomIndex;
	private OrientationEventListener orientationListener;
	/**
	 * A single runnable instance, so setCameraZoomView can cancel a pending hide before posting a
	 * new one.
	 */
	private final Runnable zoomReset = new CameraZoomResetRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera);
		photoDir = getIntent().getStringExtra("photoDir");
		// Without a photoDir extra the configured picture root is used. After these lines photoDir
		// always ends with a slash, and the folder has been created if it was missing.
		if (photoDir == null) photoDir = SysConfig.getPicRoot();
		if (!photoDir.endsWith("/")) photoDir += "/";
		new File(photoDir).mkdirs();
		pref = getSharedPreferences("CameraSetting", Context.MODE_PRIVATE);
		indexFlashMode = pref.getInt("Index_FlashMode", 0);
		indexPhotoSize = pref.getInt("Index_PhotoSize", -1);
		indexSceneMode = pref.getInt("Index_SceneMode", 0);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The smaller dimension gives the same value in portrait and landscape; for a 1080×1920
		// screen it is 1080.
		diaplayHeight = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
		handler = new CameraHandler(this);
		surfaceView = (SurfaceView) findViewById(R.id.camera_SurfaceView);
		surfaceView.getHolder().addCallback(this);
		imageView = (ImageView) findViewById(R.id.camera_ImageView);
		zoomPanel = findViewById(R.id.camera_zoompanel);
		zoomIndex = (TextView) findViewById(R.id.camera_zoomindex);
		takePanel = findViewById(R.id.camera_llytTakePhoto);
		viewPanel = findViewById(R.id.camera_llytViewPhoto);
		btnAgain = findViewById(R.id.camera_btnAgain);
		int[] buttons = {R.id.camera_btnSetFlash, R.id.camera_btnSetScene, R.id.camera_btnTakePhoto, R.id.camera_btnSetSize,
				R.id.camera_btnSave, R.id.camera_btnGoOn, R.id.camera_btnAgain, R.id.camera_btnCancel};
		for (int id : buttons) findViewById(id).setOnClickListener(this);
		((SeekBar) findViewById(R.id.camera_zoom)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only drags by the user change the zoom. The value is capped at the camera's
				// maximum, and each change keeps the zoom panel up for another three seconds.
				if (camera == null || !fromUser) return;
				Camera.Parameters params = camera.getParameters();
				params.setZoom(Math.min(progress, params.getMaxZoom()));
				camera.setParameters(params);
				zoomIndex.setText("x" + progress);
				setCameraZoomView(true);
			}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		orientationListener = new OrientationEventListener(this) {
			public void onOrientationChanged(int degrees) {
				if (degrees == ORIENTATION_UNKNOWN) return;
				// Degrees fall into four 90-degree sectors centred on 0, 90, 180 and 270. For
				// example, 100 is in the 45-to-135 sector and counts as LandscapeRight.
				UIDeviceOrientation o = degrees >= 315 || degrees < 45 ? UIDeviceOrientation.UIDeviceOrientationPortrait
						: degrees < 135 ? UIDeviceOrientation.UIDeviceOrientationLandscapeRight
						: degrees < 225 ? UIDeviceOrientation.UIDeviceOrientationPortraitUpsideDown
						: UIDeviceOrientation.UIDeviceOrientationLandscapeLeft;
				// The mapped value picks the rotation; any other mapped value leaves rotate
				// unchanged.
				switch (OrientationSwitchMap.ORIENTATION_SWITCH_MAP[o.ordinal()]) {
				case 1: rotate = 90; break;
				case 2: rotate = 270; break;
				case 3: rotate = 180; break;
				case 4: rotate = 0; break;
				}
			}
		};
		// Starts on the live preview panel.
		setCameraStatus(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Orientation is tracked only while the activity is in the foreground. Where it cannot be
		// detected, rotate keeps its last value.
		if (orientationListener.canDetectOrientation()) orientationListener.enable();
	}

	@Override
	protected void onPause() {
		orientationListener.disable();
		super.onPause();
	}

	/**
	 * Opens the camera once the preview surface exists and applies the saved choices. Any failure,
	 * including having no camera, is logged and toasted, then exit(true) finishes; with no
	 * pictures taken yet, the caller gets RESULT_CANCELED.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
			Camera.Parameters params = camera.getParameters();
			listPhotoSize = params.getSupportedPictureSizes();
			listSceneModes = params.getSupportedSceneModes();
			List<String> flashModes = params.getSupportedFlashModes();
			// A saved size index outside the current list, such as -1 or one saved from a camera
			// with more sizes, falls back to the first size.
			if (indexPhotoSize < 0 || indexPhotoSize >= listPhotoSize.size()) indexPhotoSize = 0;
			Camera.Size size = listPhotoSize.get(indexPhotoSize);
			params.setPictureSize(size.width, size.height);
			// Flash and scene are applied only when the camera reports them and the saved index is
			// in range; otherwise the camera's own setting stays.
			if (flashModes != null && indexFlashMode < flashModes.size()) params.setFlashMode(flashModes.get(indexFlashMode));
			if (listSceneModes != null && indexSceneMode < listSceneModes.size()) params.setSceneMode(listSceneModes.get(indexSceneMode));
			camera.setParameters(params);
			// The zoom bar is enabled and given the camera's maximum only when zoom is supported,
			// so each progress step is one zoom step.
			findViewById(R.id.camera_zoom).setEnabled(params.isZoomSupported());
			if (params.isZoomSupported()) ((SeekBar) findViewById(R.id.camera_zoom)).setMax(params.getMaxZoom());
			camera.startPreview();
		} catch (Exception e) {
			Logger.error("CameraActivity", "打开相机失败", e);
			Toast.makeText(this, "打开相机失败.", Toast.LENGTH_LONG).show();
			exit(true);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Clearing the field after release makes the button handlers skip camera work until
	 * surfaceCreated runs again.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.camera_btnTakePhoto) {
			if (camera == null) return;
			CameraAutoFocusListener focus = new CameraAutoFocusListener(this);
			try {
				// Shooting goes through CameraAutoFocusListener. If autoFocus throws, the same
				// listener is called with a failed result, so the click still reaches it.
				camera.autoFocus(focus);
			} catch (RuntimeException e) {
				focus.onAutoFocus(false, camera);
			}
		} else if (id == R.id.camera_btnAgain) {
			if (!bolist.isEmpty() && !photos.isEmpty()) {
				bolist.get(bolist.size() - 1).setEffective(false);
				photos.remove(0);
			}
			preview();
		} else if (id == R.id.camera_btnGoOn) {
			preview();
		} else if (id == R.id.camera_btnSave) {
			// Save calls the back-press dialog's positive-button handler directly, so it acts as
			// if the user had confirmed saving there.
			new ExitDialogClickListener(this).onClick(null, DialogInterface.BUTTON_POSITIVE);
		} else if (id == R.id.camera_btnCancel) {
			cancel();
		} else if (camera != null) {
			Camera.Parameters params = camera.getParameters();
			List<String> items = new ArrayList<String>();
			DialogInterface.OnClickListener listener;
			int checked;
			if (id == R.id.camera_btnSetFlash) {
				if (params.getSupportedFlashModes() != null) items.addAll(params.getSupportedFlashModes());
				listener = new FlashModeClickListener(this, params);
				checked = indexFlashMode;
			} else if (id == R.id.camera_btnSetScene) {
				if (listSceneModes != null) items.addAll(listSceneModes);
				listener = new SceneModeClickListener(this, params);
				checked = indexSceneMode;
			} else {
				for (Camera.Size s : listPhotoSize) items.add(s.width + "×" + s.height);
				listener = new PhotoSizeClickListener(this, params);
				checked = indexPhotoSize;
			}
			// When the camera reports no values for the chosen setting, a short toast is shown
			// instead of an empty dialog.
			if (items.isEmpty()) {
				Toast.makeText(this, "相机不支持此设置.", Toast.LENGTH_SHORT).show();
				return;
			}
			mAlertDialog = new AlertDialog.Builder(this)
					.setSingleChoiceItems(items.toArray(new String[items.size()]), checked, listener).show();
		}
	}

	/**
	 * Returns to the live panel and restarts the preview, since Android's camera stops previewing
	 * after a picture is taken.
	 */
	private void preview() {
		setCameraStatus(0);
		if (camera != null) camera.startPreview();
	}

	/**
	 * Marks the session cancelled and starts PhotoSaveRunnable on a new thread unless started is
	 * set or a thread already exists. Repeated calls therefore never start a second thread.
	 */
	private void cancel() {
		isCancel = true;
		if (!started && cameraThread == null) {
			cameraThread = new Thread(new PhotoSaveRunnable(this));
			cameraThread.start();
		}
	}

	@Override
	public void onBackPressed() {
		// With no pictures there is nothing to keep, so back cancels at once; otherwise the user
		// chooses between saving and discarding.
		if (photos.isEmpty()) {
			cancel();
			return;
		}
		new AlertDialog.Builder(this).setMessage("是否保存照片并退出？")
				.setPositiveButton("保存", new ExitDialogClickListener(this))
				.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						cancel();
					}
				}).show();
	}

	/** 0: live preview with the shooting buttons; 1: the last shot with save/continue/retake/cancel. */
	public void setCameraStatus(int status) {
		takePanel.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
		viewPanel.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
		imageView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
	}

	/** Shows the zoom panel for three seconds, or hides it. */
	public void setCameraZoomView(boolean show) {
		// Any pending hide is removed first, so a run of zoom changes keeps the panel up until
		// three seconds after the last one.
		handler.removeCallbacks(zoomReset);
		zoomPanel.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) handler.postDelayed(zoomReset, 3000);
	}

	public String getSysTime() {
		// Timestamp to the second, so two calls within the same second return the same string.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** Shrinks a saved picture that is over the configured size limit. */
	public void compressPhoto(String path) {
		// Only files that fail FileUtil.checkFileSize are resized, in place, to
		// SysConfig.getPhotoWidtHeigth(). A failed resize is only logged.
		if (!FileUtil.checkFileSize(path) && !MultimediaTools.resizePic(path, path, SysConfig.getPhotoWidtHeigth())) {
			Logger.error("CameraActivity", "压缩图片失败: " + path);
		}
	}

	/** Leaves the camera: returns the kept pictures, or on cancel deletes them; finishes when asked. */
	public void exit(boolean finish) {
		// A cancel or an empty list both give RESULT_CANCELED, and a cancel also deletes every
		// listed file. Otherwise the paths go back in the photos extra. Passing false sets the
		// result but leaves the activity open.
		if (isCancel || photos.isEmpty()) {
			for (String path : photos) new File(path).delete();
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("photos", photos));
		}
		if (finish) finish();
	}
}
