/*
 * Shows the progress of a package download and lets the user pause, resume or cancel it. onCreate
 * registers an ApkUpdateReceiver built with this activity for three broadcast actions. It then
 * restores the bar and percentage from the size stored under SP_APK and the expected size passed
 * in the intent. The pause/continue button's label doubles as the download state: onClick reads it
 * to choose between onPause and onResume on UpdateService.apkDownLoad, while cancel and close stop
 * that object and finish. The receiver is unregistered in onDestroy, and the back key is swallowed
 * so it cannot close the screen.
 */
package cn.com.pelrara.publicinspect.update;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.ApkUpdateReceiver;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

public class ApkUpdateActivity extends BaseActivity implements
		android.view.View.OnClickListener
{
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so the same instance must
	 * reach both calls.
	 */
	private BroadcastReceiver receiver = null;
	/**
	 * Public, like progressResult, and the receiver is handed this activity, so code outside this
	 * class can reach both views.
	 */
	public ProgressBar downloadBar = null;

	private Button cancelButton = null;
	private Button stopOrContinueButton = null;
	private Button closeButton = null;

	public TextView progressResult = null;

	public static int downloadFinished = 100;// 下载完毕

	/**
	 * Expected total size from the IntentUpdateSize extra, 0 when absent; it serves as both the
	 * bar maximum and the percentage divisor.
	 */
	private int updateSize = 0;
	private String apkName = "";
	private String downloadingTip = "正在下载,请耐心等待";

	/**
	 * Size already fetched, read from shared preferences, so reopening the screen shows the
	 * progress reached so far instead of starting at zero.
	 */
	private int downloadedSize = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 创建IntentFilter
		IntentFilter filter = new IntentFilter();
		// 指定BroadcastReceiver监听的Action
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_PROGRESS");// 下载进度

		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE");// 下载文件完成
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE");// 下载中断

		// 注册BroadcastReceiver
		receiver = new ApkUpdateReceiver(this);
		registerReceiver(receiver, filter);

		// Android requires window features to be requested before setContentView; registering the
		// receiver first does not affect this.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.apkdownprogress);
		downloadBar = (ProgressBar) findViewById(R.id.apk_downloadbar);
		progressResult = (TextView) findViewById(R.id.progress_result);

		cancelButton = (Button) findViewById(R.id.update_cancel_button);
		stopOrContinueButton = (Button) findViewById(R.id.update_stoporcontinue_button);
		closeButton = (Button) findViewById(R.id.apkdown_close);

		// 监听
		cancelButton.setOnClickListener(this);
		stopOrContinueButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		Intent intent = getIntent();
		updateSize = intent.getIntExtra("IntentUpdateSize", 0);
		apkName = intent.getStringExtra("apkName");

		// With updateSize 0 the bar gets max 0, and the percentage below falls back to 0%.
		downloadBar.setMax(updateSize);

		String _downloadsize = SharedPrefTool.getValue("SP_APK",
				"APK_VERSION_DOWNLOAD_SIZE", "0");

		// The stored value is a string; 0 is passed as the default for parseInt.
		downloadedSize = TypeConvert.parseInt(_downloadsize, 0);

		// The guard avoids a division by zero when no size was passed.
		if (updateSize > 0)
		{
			// Integer math that truncates, e.g. 512 of 2048 gives 25. The product is taken in long,
			// as downloadedSize * 100 overflows int above about 21 million. The result is capped
			// at 100 because the stored size can exceed the expected size.
			int rate = (int) ((downloadedSize * 100L) / updateSize);

			rate = (rate >= 100 ? 100 : rate);
			progressResult.setText(rate + "%");
		} else
		{
			progressResult.setText(0 + "%");
		}

		downloadBar.setProgress(downloadedSize);

		// Sets the initial pause/continue label from the download object's state. When the object
		// is null the button keeps its layout label, and onClick later reads whatever that label
		// is.
		if (UpdateService.apkDownLoad != null)
		{

			if (UpdateService.apkDownLoad.isRun()
					|| UpdateService.apkDownLoad.ismPauseFlag())
			{
				Drawable dr = getResources().getDrawable(
						R.drawable.ic_pause_down);
				// 这一步必须要做,否则不会显示.
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				stopOrContinueButton.setText(getText(R.string.download_pause)
						.toString());
				stopOrContinueButton.setCompoundDrawables(dr, null, null, null);
			} else
			{
				Drawable dr = getResources().getDrawable(
						R.drawable.ic_start_down);
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				stopOrContinueButton.setText(getText(R.string.download_continue)
						.toString());
				stopOrContinueButton.setCompoundDrawables(dr, null, null, null);
			}

		}
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with the registration in onCreate; without it the receiver stays registered after
		// the activity is gone.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 覆盖返回方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back shows downloadingTip and returns true, so the key is consumed and the screen stays
		// open. Every other key returns false and is reported as unhandled.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK :
				MessageBox.showMessage(ApkUpdateActivity.this, downloadingTip);
				return true;
			default :
				return false;
		}

	}

	@Override
	public void onClick(View arg0)
	{
		Drawable dr;
		switch (arg0.getId())
		{
			// Cancel and close share one path: stop the download object if it exists, then finish
			// whether or not it existed or stopping threw.
			case R.id.update_cancel_button :
			case R.id.apkdown_close :
				if (UpdateService.apkDownLoad != null)
					try
					{
						UpdateService.apkDownLoad.setStopState();
					}
				catch(UnsupportedOperationException e)
				{
					Logger.error("[ApkUpdateActivity]", "取消");
				}

				Logger.info("[ApkUpdateActivity]", "第二次finish");
				this.finish();
				break;
			case R.id.update_stoporcontinue_button :
				// The current label is the state. If it reads pause, this tap flips it to continue
				// and calls onPause; otherwise it flips it to pause and calls onResume. The label
				// changes even when apkDownLoad is null.
				if (stopOrContinueButton.getText().toString()
						.equals(getText(R.string.download_pause).toString()))
				{

					dr = getResources().getDrawable(R.drawable.ic_start_down);
					dr.setBounds(0, 0, dr.getMinimumWidth(),
							dr.getMinimumHeight());
					stopOrContinueButton
							.setText(getText(R.string.download_continue)
									.toString());
					stopOrContinueButton.setCompoundDrawables(dr, null, null,
							null);

					if (UpdateService.apkDownLoad != null)
						try
						{
							UpdateService.apkDownLoad.onPause();
						}
					catch(UnsupportedOperationException e)
					{
						Logger.error("[ApkUpdateActivity]", "暂停");
					}

				} else
				{
					dr = getResources()
							.getDrawable(R.drawable.ic_pause_down);
					dr.setBounds(0, 0, dr.getMinimumWidth(),
							dr.getMinimumHeight());
					stopOrContinueButton
							.setText(getText(R.string.download_pause)
									.toString());
					stopOrContinueButton.setCompoundDrawables(dr, null, null,
							null);

					if (UpdateService.apkDownLoad != null)
						try
						{
							UpdateService.apkDownLoad.onResume();
						}
					catch(UnsupportedOperationException e)
					{
						Logger.error("[ApkUpdateActivity]", "继续");
					}
				}
				break;
		}
	}

	/**
	 * Static accessors that read the private fields of the instance passed in.
	 */
	public static int getUpdateSize(ApkUpdateActivity apkUpdateActivity)
	{
		return apkUpdateActivity.updateSize;
	}

	public static String getApkName(ApkUpdateActivity apkUpdateActivity)
	{
		return apkUpdateActivity.apkName;
	}
}
