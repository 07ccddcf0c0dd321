/*
 * Shows the progress of one update named by the IntentUpdateName extra and lets the user pause,
 * resume or cancel it. onCreate fills the title and the size/remark text from intent extras. It
 * then restores the bar from the size stored in a preference set chosen by that name and sets the
 * pause/continue label from the object UpdateDAO returns for the name. Last, it registers an
 * UpdateReceiver for progress and done/undone broadcasts and starts UpdateService. onClick looks
 * the object up again on every tap, uses the button label as the pause state, and finishes on
 * cancel or close. The receiver is unregistered in onDestroy, and the back key is swallowed.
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
import cn.com.pelrara.publicinspect.UpdateReceiver;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

public class UpdateActivity extends BaseActivity implements
		android.view.View.OnClickListener
{
	private BroadcastReceiver receiver = null;
	public ProgressBar downloadBar = null;

	TextView titleText = null;
	TextView tipContent = null;
	private Button cancelButton = null;
	private Button stopOrContinueButton = null;
	private Button closeButton = null;

	public TextView progressResult = null;

	public static int downloadFinished = 100;// 下载完毕

	/**
	 * Expected size from IntentUpdateSize, 0 when absent; it is the bar maximum, the percentage
	 * divisor and the KB figure in the tip text.
	 */
	private int updateSize = 0;
	/**
	 * Key for every UpdateDAO lookup and for choosing the preference store; getUpdateName reads
	 * it.
	 */
	private String updateName = "";
	private String updateRemark = "";
	private String updateVersion = "";
	private String updateUrl = "";
	private String downloadingTip = "正在下载,请耐心等待";

	private int downloadedSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update);
		titleText = (TextView) findViewById(R.id.update_title);
		downloadBar = (ProgressBar) findViewById(R.id.update_downloadbar);
		tipContent = (TextView) findViewById(R.id.update_tip_content);
		progressResult = (TextView) findViewById(R.id.update_progress_result);
		cancelButton = (Button) findViewById(R.id.update_cancel_btn);
		stopOrContinueButton = (Button) findViewById(R.id.update_stoporcontinue_btn);
		closeButton = (Button) findViewById(R.id.updatedown_close_btn);

		cancelButton.setOnClickListener(this);
		stopOrContinueButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		Intent intent = getIntent();
		updateSize = intent.getIntExtra("IntentUpdateSize", 0);
		updateVersion = intent.getStringExtra("IntentUpdateVersion");
		updateName = intent.getStringExtra("IntentUpdateName");
		updateRemark = intent.getStringExtra("IntentUpdateRemark");
		updateUrl = intent.getStringExtra("IntentUpdateUrl");
		downloadBar.setMax(updateSize);
		// The title is whatever UpdateDAO.getUpdateTitle returns for the name, with 更新 appended.
		titleText.setText(UpdateDAO.getUpdateTitle(updateName) + "更新");

		// Size is shown in KB with two decimals, e.g. 2048 gives 2.00KB and 1536 gives 1.50KB; an
		// empty remark shows 无.
		tipContent.setText("更新大小: "
				+ String.format("%.2fKB", (double) updateSize / 1024)
				+ "\n更新详情:"
				+ ("".equals(updateRemark) ? "无" : updateRemark));

		// The store depends on the name: apk uses SP_APK, and Law uses SP_NEW_RULE followed by the
		// current city code, so rule progress is kept per city. Any other name leaves spName at
		// its initial value. Both stores are read with the same key.
		String spName = "";
		if ("apk".equals(updateName))
		{
			spName = "SP_APK";

		} else if ("Law".equals(updateName))
		{
			spName = "SP_NEW_RULE" + SysConfig.getNowcitycode();

		}

		String _downloadsize = SharedPrefTool.getValue(spName,
				"APK_VERSION_DOWNLOAD_SIZE", "0");

		downloadedSize = TypeConvert.parseInt(_downloadsize, 0);
		// The guard avoids a division by zero when no size was passed; in that case the text shows
		// 0% and the bar max is 0.
		if (updateSize > 0)
		{
			// Same truncating, capped percentage as the package screen, e.g. 300 of 1000 gives 30.
			// The product is computed as a long so large downloaded sizes do not overflow.
			int rate = (int) ((downloadedSize * 100L) / updateSize);
			rate = (rate >= 100 ? 100 : rate);
			progressResult.setText(rate + "%");
		} else
		{
			progressResult.setText(0 + "%");
		}
		downloadBar.setProgress(downloadedSize);

		// Each use calls getUpdateObject again rather than keeping the result. If the result is
		// null, the button keeps its layout label.
		if (UpdateDAO.getUpdateObject(updateName) != null)
		{

			if (UpdateDAO.getUpdateObject(updateName).isRun()
					|| UpdateDAO.getUpdateObject(updateName).ismPauseFlag())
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

		// 创建IntentFilter
		IntentFilter filter = new IntentFilter();
		// 指定BroadcastReceiver监听的Action
		filter.addAction("cn.com.pelrara.publicinspect.update.UPDATE_ITEM_PROGRESS");

		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_DONE");// 下载文件完成
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_UNDONE");// 下载中断

		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE");// 下载文件完成
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE");// 下载中断

		// 注册BroadcastReceiver
		receiver = new UpdateReceiver(this);

		// Registration happens before startService below, so broadcasts the service sends as soon
		// as it starts already reach this screen.
		registerReceiver(receiver, filter);

		Intent downLoadServiceIntent = new Intent(this, UpdateService.class);
		// Runs on every creation of this screen. If the service is already running, Android
		// delivers another start command to it instead of creating a second instance.
		startService(downLoadServiceIntent);

	}

	@Override
	protected void onDestroy()
	{
		// Pairs with the registration at the end of onCreate; without it the receiver stays
		// registered after the activity is gone.
		unregisterReceiver(receiver);
		super.onDestroy();

	}

	/**
	 * 覆盖返回方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back shows downloadingTip and returns true, so the screen stays open. Any other key
		// returns false and is reported as unhandled.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK :

				MessageBox.showMessage(UpdateActivity.this, downloadingTip);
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
			// Cancel and close share one path: stop the named update if UpdateDAO has an object
			// for it, then finish either way, even if stopping threw.
			case R.id.update_cancel_btn :
			case R.id.updatedown_close_btn :
				if (UpdateDAO.getUpdateObject(updateName) != null)
					try
					{
						UpdateDAO.getUpdateObject(updateName).setStopState();
					}
				catch(UnsupportedOperationException e)
				{
					Logger.error("[UpdateActivity]", "取消");
				}

				Logger.info("[UpdateActivity]", "第二次finish");
				this.finish();
				break;
			case R.id.update_stoporcontinue_btn :
				// The current label is the state. If it reads pause, this tap switches it to
				// continue and pauses the named update; otherwise it switches it to pause and
				// resumes. The label flips even when no object exists.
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

					if (UpdateDAO.getUpdateObject(updateName) != null)
						try
						{
							UpdateDAO.getUpdateObject(updateName).onPause();

							Logger.error("[UpdateActivity]", "暂停更新");
						}
					catch(UnsupportedOperationException e)
					{
						Logger.error("[UpdateActivity]", "暂停更新异常");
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

					if (UpdateDAO.getUpdateObject(updateName) != null)
						try
						{
							UpdateDAO.getUpdateObject(updateName).onResume();
							Logger.error("[UpdateActivity]", "继续更新");
						}
					catch(UnsupportedOperationException e)
					{
						Logger.error("[UpdateActivity]", "继续更新异常");
					}
				}
				break;
		}
	}

	/**
	 * Static accessors that read the private fields of the instance passed in.
	 */
	public static int getUpdateSize(UpdateActivity updateActivity)
	{
		return updateActivity.updateSize;
	}

	public static String getUpdateName(UpdateActivity updateActivity)
	{
		return updateActivity.updateName;
	}

}
