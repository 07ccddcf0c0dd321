/*
 * Runs the camera flash as a steady torch. onCreate turns it on, the button toggles it, and the
 * lifecycle methods free the camera. setLight is the only path that opens the camera on demand and
 * sets the flash mode. lightOn remembers the wanted state across a pause, so onResume can light it
 * again.
 */
package cn.com.pelrara.publicinspect.service;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;

/**
 * 手电筒：用相机闪光灯常亮模式照明，离开画面时关闭。
 */
@SuppressWarnings("deprecation")
public class LightActivity extends BaseActivity implements View.OnClickListener {
	private static String logTag = "[LightActivity]";
	private Button lightButton;
	/**
	 * Null whenever no camera is held; onPause and onDestroy release it and set it back to null,
	 * and setLight reopens it.
	 */
	private Camera camera;
	private boolean lightOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.light_activity);
		findViewById(R.id.light_backButton).setOnClickListener(this);
		lightButton = (Button) findViewById(R.id.btn_light);
		lightButton.setOnClickListener(this);
		// Must come after lightButton is assigned, because setLight writes the button label at its
		// end.
		setLight(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.light_backButton)
			finish();
		else
			setLight(!lightOn);
	}

	private void setLight(boolean on) {
		try {
			if (camera == null)
				camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			if (on)
				camera.startPreview();
			else
				camera.stopPreview();
			// Set only after every camera call has succeeded; if Camera.open throws, lightOn keeps
			// its old value and the label shows the off text.
			lightOn = on;
		} catch (Exception e) {
			Logger.error(logTag, "闪光灯不可用", e);
			makeToast("闪光灯不可用");
		}
		lightButton.setText(lightOn ? "关闭" : "打开");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After onPause has released the camera, lightOn is still true, so this reopens it; on
		// first start the camera from onCreate is still held and only the torch mode is applied
		// again.
		if (lightOn)
			setLight(true);
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onDestroy();
	}
}
