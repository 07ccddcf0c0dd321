/*
 * A settings screen that shows the installed app version and offers two updates: a new app package
 * and new law data for the current city. onCreate loads cached update details from shared
 * preferences into apkValues and lawValues, fills the panels and wires the buttons. Tapping the
 * check row reveals any panel whose cached version differs. If either panel is still hidden, it
 * runs GetUpdateItemsAsyTask, which queries UpdateDAO, saves the results back to preferences and
 * refreshes the panels. The static accessors let helper classes that only hold the activity
 * (runnables, receivers, listeners) reach its private views.
 */
package cn.com.pelrara.publicinspect.util.config;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.BasicDataService;
import cn.com.pelrara.publicinspect.ShowProgressRunnable;
import cn.com.pelrara.publicinspect.ShowViewRunnable;
import cn.com.pelrara.publicinspect.UpdateBroadcastReceiver;
import cn.com.pelrara.publicinspect.VersionCheckCancelListener;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.law.LawActivity.LawUpdateState;
import cn.com.pelrara.publicinspect.update.ApkUpdateActivity;
import cn.com.pelrara.publicinspect.update.UpdateActivity;
import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.update.UpdateDAO;
import cn.com.pelrara.publicinspect.update.UpdateItemBO;
import cn.com.pelrara.publicinspect.update.UpdateLocalDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.io.File;
import java.util.ArrayList;

public class VersionCheckActivity extends BaseActivity {
	private TextView currentVersionText;
	private RelativeLayout checkVersionLayout;
	private LinearLayout apkUpdateInfoLayout;

	TextView apkVersionText;
	TextView apkDetailText;
	TextView apkSizeText;
	private Button apkUpdateButton;
	boolean apkDownloaded = false;

	private LinearLayout lawUpdateInfoLayout;
	private Button lawUpdateButton;
	private TextView lawSizeText;
	private TextView lawDetailText;

	private BroadcastReceiver updateReceiver;
	private TextView versionHintText;
	Handler handler;
	
	/**
	 * Key order fixes the array layout shared by apkValues and lawValues: 0 version id, 1 name, 2
	 * size, 3 remark, 4 url.
	 */
	String[] valueKeys = new String[] { "APK_VERSION_ID",
			"APK_VERSION_NAME", "APK_VERSION_SIZE",
			"APK_VERSION_REMARK", "APK_VERSION_URL" };
	String[] apkValues = new String[5]; //apk更新属性值
	String[] lawValues = new String[5]; //法律更新属性值
	
	public static Button getApkUpdateButton(VersionCheckActivity activity) {
		return activity.apkUpdateButton;
	}

	/**
	 * Returns the same flag it stores, so callers can assign and test in one expression.
	 */
	public static boolean setApkDownloaded(VersionCheckActivity activity,
			boolean downloaded) {
		activity.apkDownloaded = downloaded;
		return downloaded;
	}

	public static Button getLawUpdateButton(VersionCheckActivity activity) {
		return activity.lawUpdateButton;
	}

	public static LinearLayout getApkUpdateInfoLayout(
			VersionCheckActivity activity) {
		return activity.apkUpdateInfoLayout;
	}

	public static LinearLayout getLawUpdateInfoLayout(
			VersionCheckActivity activity) {
		return activity.lawUpdateInfoLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);	
		this.setContentView(R.layout.vertion_check);
		this.setTitleBackgroundColor();
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("关于" + SysConfig.getTitle());
		title.setText("检查更新");
		Button back = (Button) findViewById(R.id.backButton);

		handler = new Handler();
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				VersionCheckActivity.this.finish();

			}
		});

		// Cached values are read before any view is bound, because the texts below are built from
		// them.
		apkValues = SharedPrefTool
				.getValueArray("SP_APK", valueKeys);
		// The package counts as downloaded whenever a file exists at the local apk path, which
		// switches the update button from download to install.
		apkDownloaded = new File(Directory.getApkLocalPath()).exists();
		// Law update details are kept per city, so the preference name carries the current city
		// code.
		lawValues = SharedPrefTool.getValueArray("SP_NEW_RULE"
				+ SysConfig.getNowcitycode(), valueKeys);
		// Any failure while binding views is logged and swallowed, so the receiver registration
		// after this block still runs.
		try {

			currentVersionText = (TextView) findViewById(R.id.curvertion_info_rightpart);
			currentVersionText.setText(SysConfig.curAPKVersion);

			versionHintText = (TextView) findViewById(R.id.version_check_hint);
			versionHintText.setText("检查" + SysConfig.getTitle() + "是否有版本更新");

			checkVersionLayout = (RelativeLayout) findViewById(R.id.vertion_rltCheckVersion);
			checkVersionLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The app panel opens only for a non-blank cached version id that differs from
					// the installed one, e.g. cached "2.1" against installed "2.0".
					if (!apkValues[0].equals(SysConfig.curAPKVersion)
							&& !"".equals(apkValues[0].trim())) {
						getApkUpdateInfoLayout(VersionCheckActivity.this).setVisibility(View.VISIBLE);
					}

					// Law values are read again on each tap, since a finished download may have
					// changed them since onCreate.
					lawValues = SharedPrefTool.getValueArray(
							"SP_NEW_RULE"
									+ SysConfig.getNowcitycode(), valueKeys);
					// Compares against the version recorded in SP_CUR_RULE for this city,
					// defaulting to an empty string, so any cached new version not yet applied
					// opens the law panel.
					if (!SharedPrefTool.getValue("SP_CUR_RULE"
							+ SysConfig.getNowcitycode(),
							"APK_VERSION_ID", "").equals(lawValues[0])) {
						getLawUpdateInfoLayout(VersionCheckActivity.this).setVisibility(View.VISIBLE);
					}
					// The server query runs while at least one panel is still hidden.
					if (getApkUpdateInfoLayout(VersionCheckActivity.this).getVisibility() == View.GONE
							|| getLawUpdateInfoLayout(VersionCheckActivity.this).getVisibility() == View.GONE) {
						new GetUpdateItemsAsyTask().execute();
					}
				}

			});
			apkUpdateInfoLayout = (LinearLayout) findViewById(R.id.vertion_llytUpdateinfo);
			apkDetailText = (TextView) findViewById(R.id.vertion_update_detail_infotext);
			apkVersionText = (TextView) findViewById(R.id.vertion_update_vertion);
			apkSizeText = (TextView) findViewById(R.id.vertion_update_filesize);
			apkUpdateButton = (Button) findViewById(R.id.vertion_update_button);
			apkVersionText.setText("更新版本:" + apkValues[0]);
			// The stored size is divided by 1024 and shown with an M suffix, e.g. "5120" gives
			// "5.00M". An unparseable value falls back to 0 and shows "0.00M".
			apkSizeText
					.setText("更新大小: "
							+ String.format(
									"%.2fM",
									TypeConvert.parseDouble(apkValues[2], 0) / 1024));
			apkDetailText.setText("更新详情:"
					+ ("".equals(apkValues[3]) ? "无" : apkValues[3]));
			if (apkDownloaded) {
				apkUpdateButton.setText("已下载,点击安装");
			}
			apkUpdateButton.setOnClickListener(new UpdateOnClickListener());

			lawUpdateInfoLayout = (LinearLayout) findViewById(R.id.law_llytUpdateinfo);
			lawUpdateButton = (Button) findViewById(R.id.law_update_button);
			lawSizeText = (TextView) findViewById(R.id.law_update_filesize);
			lawDetailText = (TextView) findViewById(R.id.law_update_detail_infotext);

			lawSizeText
					.setText("更新大小: "
							+ String.format("%.2fKB",
									TypeConvert.parseDouble(lawValues[2], 0)));
			lawDetailText.setText("更新详情:"
					+ ("".equals(lawValues[3]) ? "无" : lawValues[3]));
			// The download listener is attached only when no downloaded law file exists for this
			// url and version and LawActivity reports the normal state; otherwise the button just
			// shows the in-progress text.
			if ((lawValues == null || lawValues.length < 5 ? true
					: !UpdateBusiness.isLawUpdateFileExist(lawValues[4],
							lawValues[0]))
					&& LawActivity.getLawUpdateState() == LawUpdateState.STATE_NORMAL) {
				lawUpdateButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// The state is set to downloading before the broadcast and launch,
								// so a later screen sees the law update as already in progress.
								LawActivity
										.setLawUpdateState(LawUpdateState.STATE_DOWNING);
								Intent intent2 = new Intent(
										"cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK");
								sendBroadcast(intent2);
								
								Intent intent = new Intent(
										VersionCheckActivity.this,
										UpdateActivity.class);
								intent.putExtra("IntentUpdateVersion",
										lawValues[0]);
								intent.putExtra("IntentUpdateName", lawValues[1]);
								// The cached size is multiplied by 1024 before it is passed on,
								// e.g. "300" becomes 307200.
								intent.putExtra(
										"IntentUpdateSize",
										TypeConvert.parseInt(lawValues[2], 0) * 1024);
								intent.putExtra("IntentUpdateRemark",
										lawValues[3]);
								intent.putExtra("IntentUpdateUrl", lawValues[4]);
								startActivity(intent);
							}
						});
			} else {
				lawUpdateButton.setText("正在更新中...");
			}

		} catch (Exception e) {
			Logger.error("[VertionCheckActivity]", "[init_Views]失败：" + e.getMessage(), e);
		}
		// Covers completion and failure of the app item, the rule item and the law data update;
		// UpdateBroadcastReceiver gets this activity so it can change its views.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE");
		filter.addAction("cn.com.pelrara.publicinspect.law.UPDATE_RUlE_SUCCEED");
		filter.addAction("cn.com.pelrara.publicinspect.law.UPDATE_RUlE_FAILED");
		updateReceiver = new UpdateBroadcastReceiver(this);
		registerReceiver(updateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration at the end of onCreate.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	/**
	 * Runs the server checks for whichever panels are hidden and then refreshes the app panel on
	 * the UI thread.
	 */
	public class GetUpdateItemsAsyTask extends
			AsyncTask<String, Object, Object> {

		public final VersionCheckActivity activity = VersionCheckActivity.this;
		private ProgressDialog progressDialog;
		private UpdateDAO updateDao;
		/**
		 * Holds the global data-source flag as it was before the task forced it to true.
		 */
		private boolean previousPelraraData;

		public boolean isPreviousPelraraData() {
			return previousPelraraData;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(VersionCheckActivity.this,
					"请稍候...", "正在检测更新,请稍候...", true);
			// The dialog can be cancelled; VersionCheckCancelListener receives this task to handle
			// it.
			progressDialog.setCancelable(true);

			updateDao = new UpdateDAO();
			// 保存原值，检查apk更新后及onPostExecute中恢复
			previousPelraraData = SysConfig.isPelraraData;
			// The flag is forced on only for the app package query and restored right after that
			// check and again in onPostExecute.
			SysConfig.isPelraraData = true;

			progressDialog.setOnCancelListener(new VersionCheckCancelListener(this));
		}

		@Override
		protected Object doInBackground(String... arg0) {
			// 检查apk更新
			if (getApkUpdateInfoLayout(VersionCheckActivity.this).getVisibility() == View.GONE) {
				// Local versions of type 0 are sent for the app check; the law check below uses
				// type 1.
				ArrayList<NameValueBO> localVersions = UpdateLocalDAO
						.getLocalVersionsFromSP(SysConfig.getNowcitycode(),
								0);
				ArrayList<UpdateItemBO> updateItems = updateDao
						.getUpdateItems(localVersions, true);
				if (updateItems != null && updateItems.size() > 0) {
					for (UpdateItemBO item : updateItems) {
						// The app item is matched by name without regard to case, while the law
						// item below must be exactly "Law".
						if (item.getName().equalsIgnoreCase("apk")) {
							BasicDataService.apkBO = item;
							// Every matching item is written to preferences in valueKeys order,
							// but only an item with a non-blank version updates the in-memory
							// values and posts a UI refresh.
							SharedPrefTool.setValueArray(
									"SP_APK",
									valueKeys,
									new String[] { item.getVersion(),
											item.getName(), item.getSize() + "",
											item.getRemark(), item.getUrl() });
							String version = item.getVersion();
							if (version != null && !"".equals(version.trim())) {
								apkValues[0] = item.getVersion();
								apkValues[2] = item.getSize() + "";
								apkValues[3] = item.getRemark();
								apkValues[4] = item.getUrl();
								apkDownloaded = false;
								// The runnable goes through the handler created on the main
								// thread, so the view work runs there rather than on the
								// background thread.
								handler.post(new ShowProgressRunnable(this));
							}
						}
					}
				}
			}
			SysConfig.isPelraraData = previousPelraraData;

			// 检查法律法规更新
			if (getLawUpdateInfoLayout(VersionCheckActivity.this).getVisibility() == View.GONE) {

				ArrayList<NameValueBO> localVersions = UpdateLocalDAO
						.getLocalVersionsFromSP(SysConfig.getNowcitycode(),
								1);
				ArrayList<UpdateItemBO> updateItems = updateDao
						.getUpdateItems(localVersions, false);
				if (updateItems != null && updateItems.size() > 0) {
					for (UpdateItemBO item : updateItems) {
						if ("Law".equals(item.getName())) {
							SharedPrefTool.setValueArray(
									"SP_NEW_RULE"
											+ SysConfig.getNowcitycode(),
									valueKeys,
									new String[] { item.getVersion(),
											item.getName(), item.getSize() + "",
											item.getRemark(), item.getUrl() });
							String version = item.getVersion();
							if (version != null && !"".equals(version.trim())) {
								lawValues[0] = item.getVersion();
								lawValues[2] = item.getSize() + "";
								lawValues[3] = item.getRemark();
								lawValues[4] = item.getUrl();
								apkDownloaded = false;
								handler.post(new ShowViewRunnable(this));
							}
						}
					}
				}
			}
			// Results travel through the shared arrays and preferences, so nothing is returned.
			return null;
		}

		@Override
		protected void onPostExecute(Object arg0) {
			SysConfig.isPelraraData = previousPelraraData;
			progressDialog.dismiss();
			apkVersionText.setText("更新版本:" + apkValues[0]);
			apkSizeText
					.setText("更新大小: "
							+ String.format(
									"%.2fM",
									TypeConvert.parseDouble(apkValues[2], 0) / 1024));
			apkDetailText
					.setText("更新详情:"
							+ (apkValues[3] == null || "".equals(apkValues[3]) ? "无"
									: apkValues[3]));
			// Same rule as the check-row tap: a non-blank version that differs from the installed
			// one opens the app panel.
			if (!apkValues[0].equals(SysConfig.curAPKVersion)
					&& !"".equals(apkValues[0].trim())) {
				getApkUpdateInfoLayout(VersionCheckActivity.this).setVisibility(View.VISIBLE);
			}
			// The up-to-date toast appears only when the check opened neither panel.
			if (getApkUpdateInfoLayout(VersionCheckActivity.this).getVisibility() == View.GONE
					&& getLawUpdateInfoLayout(VersionCheckActivity.this).getVisibility() == View.GONE) {
				Toast.makeText(VersionCheckActivity.this, "当前版本已是最新版本！",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	protected void onResume() {
		// Marks the app-package preferences as visited each time the screen comes to the front.
		SharedPrefTool.setValue("SP_APK",
				"APK_FIRST_TIME", "1");
		super.onResume();
	}

	/**
	 * One button serves both steps: install when the package file is present, otherwise start the
	 * download.
	 */
	private class UpdateOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			if (apkDownloaded) {
				Logger.info("[VertionCheckActivity]", "安装apk.");
				// Installs the apk that the download put in the city's update folder.
				String filePath = Directory.getApkLocalPath();
				File file = new File(filePath);
				UpdateBusiness.installApk(VersionCheckActivity.this, file);
			} else {
				Logger.info("[VertionCheckActivity]", "下载apk.");
				// The broadcast goes out before the download screen opens, so listeners learn of
				// the app download first.
				Intent intent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM");
				sendBroadcast(intent);

				// Name and size are read from preferences and not from apkValues, so the values
				// saved by the last check are used.
				String[] updateValues = SharedPrefTool.getValueArray(
						"SP_APK", new String[] {
								"APK_VERSION_NAME",
								"APK_VERSION_SIZE" });

				intent = new Intent(VersionCheckActivity.this,
						ApkUpdateActivity.class);

				intent.putExtra("apkName", updateValues[0]);
				intent.putExtra("IntentUpdateSize",
						TypeConvert.parseInt(updateValues[1], 0) * 1024);
				startActivity(intent);
			}
		}

	}

	@Override
	public void setTitleBackgroundColor() {
		// The theme index picks a row of themeColorArr, and column 0 holds the colour resource
		// used for the title bar.
		int themeId = ThemeUtils.themeColorArr[AppSetting.getThemeColor()][0];
		View view = findViewById(R.id.page_title);
		// Layouts without a page_title view keep their default background.
		if (view != null) {
			view.setBackgroundColor(getResources().getColor(themeId));
		}
	}
}
