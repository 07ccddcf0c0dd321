/*
 * Personal-center screen that shows the user's name, phone, rating and avatar, and sends each
 * tapped row to another screen, a dialog or a task through one shared click listener keyed on view
 * id. Each onResume starts an InfoPersonLoadTask, redraws the avatar from personalInfo and derives
 * headImagePath from the phone number, so personalInfo must already be set when the activity
 * resumes. Changing the avatar takes three activity results: camera (request 2) or gallery
 * (request 3), then a square crop (request 4) whose bitmap is shown and sent by an UploadHeadTask.
 * Public fields and static accessors expose this state to the helper classes that receive the
 * activity.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.InfoPersonExitCancelListener;
import cn.com.pelrara.publicinspect.ClearInfoAndFinishListener;
import cn.com.pelrara.publicinspect.DismissDialogListener;
import cn.com.pelrara.publicinspect.ExitConfirmListener;
import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.InfoPersonLoadTask;
import cn.com.pelrara.publicinspect.OpenFeedbackCallback;
import cn.com.pelrara.publicinspect.ReportStatFinishListener;
import cn.com.pelrara.publicinspect.StopTaskOnCancelListener;
import cn.com.pelrara.publicinspect.UploadHeadTask;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.home.UserTools;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalSetPwdActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageListActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspect.scanner.QRCodeScanerActivity;
import cn.com.pelrara.publicinspect.selftest.SelfTestingActivity;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.StringUtils;
import cn.com.pelrara.publicinspect.util.config.AboutActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.config.VersionCheckActivity;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.widget.RoundImageView;
import cn.com.pelrara.publicinspect.widget.StarRatingView;
import cn.com.pelrara.publicinspect.widget.XAlertDialog;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

@SuppressLint("NewApi")
public class InfoPersonActivity extends BaseActivity
{
	private Button cameraChooseButton, photosChooseButton, cancelChooseButton, viewChooseButton;
	private RoundImageView avatarImage;
	/**
	 * Panel holding the view, camera, gallery and cancel buttons; tapping the avatar shows it and
	 * cancel_choose hides it.
	 */
	LinearLayout photoPickerView;
	private Button backButton;
	private RelativeLayout infoLayout, anjianLayout, messageLayout, selfTestingLayout, scoreLayout, versionLayout, clearCacheLayout, logoffLayout, feedbackLayout,
			aboutLayout, exitLayout, voiceHelperLayout, voiceInputLayout, updatePswLayout, qrScanLayout;
	private TextView nameText, phoneText;
	private StarRatingView ratingView;
	private View.OnClickListener clickListener;
	/**
	 * A new task is stored here on every resume, so getUserTask returns the one from the latest
	 * resume.
	 */
	public AsyncTask<Object, Object, Object> userTask;
	public UserBO user = new UserBO();
	/**
	 * Local file that the camera writes to and the crop writes back to, built in onResume, so it
	 * is null until the first resume.
	 */
	String headImagePath;
	public AsyncTask<Object, Object, Object> uploadTask;
	/**
	 * Created for each cropped image in onActivityResult and null before the first upload, as is
	 * uploadTask.
	 */
	public XProgressDialog progressDialog;
	/**
	 * Assigned only through setPersonalInfo in this class, yet onResume and the view_choose case
	 * read it directly, so it must be set before they run.
	 */
	public InfoPersonalBO personalInfo;
	/**
	 * Holds at most one logout task; each logout call replaces it.
	 */
	private BaseAsyn baseAsyn;

	/**
	 * Static setters and getters over the instance fields, for code that holds an
	 * InfoPersonActivity reference; each setter returns the value it stores, so a caller can
	 * assign it and use it in one expression.
	 */
	public static UserBO setUser(InfoPersonActivity activity, UserBO user)
	{
		activity.user = user;
		return user;
	}

	public static InfoPersonalBO setPersonalInfo(InfoPersonActivity activity, InfoPersonalBO personalInfo)
	{
		activity.personalInfo = personalInfo;
		return personalInfo;
	}

	public static InfoPersonalBO getPersonalInfo(InfoPersonActivity activity)
	{
		return activity.personalInfo;
	}

	/**
	 * A logout task that is still running is cancelled before a new one starts, so only the latest
	 * BaseAsyn stays referenced. The new task gets its pre-execute message and reports to a
	 * ReportStatFinishListener.
	 */
	public static void logout(InfoPersonActivity activity)
	{
		if (activity.baseAsyn != null && !activity.baseAsyn.isCancelled())
		{
			activity.baseAsyn.cancel(true);
			activity.baseAsyn = null;
		}
		activity.baseAsyn = new BaseAsyn(activity);
		activity.baseAsyn.setPreExecuteMsg("正在退出系统，请稍后...");
		activity.baseAsyn.setOnAysnListener(new ReportStatFinishListener(activity));
		activity.baseAsyn.execute();
	}

	public static AsyncTask getUserTask(InfoPersonActivity activity)
	{
		return activity.userTask;
	}

	public static UserBO getUser(InfoPersonActivity activity)
	{
		return activity.user;
	}

	public static TextView getNameText(InfoPersonActivity activity)
	{
		return activity.nameText;
	}

	public static TextView getPhoneText(InfoPersonActivity activity)
	{
		return activity.phoneText;
	}

	public static StarRatingView getRatingView(InfoPersonActivity activity)
	{
		return activity.ratingView;
	}

	public static AsyncTask getUploadTask(InfoPersonActivity activity)
	{
		return activity.uploadTask;
	}

	public static String getHeadImagePath(InfoPersonActivity activity)
	{
		return activity.headImagePath;
	}

	public static XProgressDialog getProgressDialog(InfoPersonActivity activity)
	{
		return activity.progressDialog;
	}

	public static RoundImageView getAvatarImage(InfoPersonActivity activity)
	{
		return activity.avatarImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_info_person);

		// One listener serves every registered view and switches on the view id. Ids without a
		// case, such as the picker panel itself, reach default and do nothing.
		clickListener = new View.OnClickListener()
		{
			
			final InfoPersonActivity activity = InfoPersonActivity.this;

			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
					case R.id.v2_personinfo_back:
						activity.finish();
						break;
					case R.id.config_item_selftesting_rlt:
						Intent intent2 = new Intent();
						intent2.setClass(activity, SelfTestingActivity.class);
						activity.startActivity(intent2);
						break;
					
					case R.id.config_item_version_rlt:
						Intent intent3 = new Intent(activity, VersionCheckActivity.class);
						activity.startActivity(intent3);
						break;
					
					case R.id.config_item_feedback_rlt:
						// Feedback is opened through UserTools.isShowLogin with an
						// OpenFeedbackCallback rather than started directly.
						UserTools.isShowLogin(activity, new OpenFeedbackCallback(InfoPersonActivity.this));
						break;
					
					case R.id.config_item_clearcache_rlt:
						FileUtil.clearCache(activity);
						break;
					
					case R.id.config_item_about_rlt:
						Intent intent5 = new Intent(activity, AboutActivity.class);
						activity.startActivity(intent5);
						break;
					
					case R.id.config_item_qrcode_rlt:
						Intent intent6 = new Intent(activity, AboutActivity.class);
						activity.startActivity(intent6);
						break;
					
					case R.id.config_item_exit_rlt:
						// Exit and logoff both ask first; only the positive button's listener
						// carries out the action.
						new XAlertDialog.Builder(activity).setTitle(R.string.alert_dialog_title).setMessage("是否退出？")
								.setPositiveButton(R.string.alert_dialog_ok, new ExitConfirmListener(InfoPersonActivity.this))
								.setNegativeButton(R.string.alert_dialog_cancel, new InfoPersonExitCancelListener(InfoPersonActivity.this)).create().show();
						break;
					
					// Viewing is offered only when the user has a head image path; without one it
					// does nothing.
					case R.id.view_choose:
						
						if(!StringUtils.isEmpty(personalInfo.getHeadImgPath())){
							Intent intent=new Intent(activity,HeadViewActivity.class);
							// As in onResume, a non-empty local head path gates the action, and
							// the server URL is what gets displayed.
							intent.putExtra("img_path", personalInfo.getHeadImgServerUrl());
							activity.startActivity(intent);
						}
						break;
					case R.id.camera_choose:
						
						// The camera writes its shot straight to headImagePath, so when the result
						// carries no data Uri, onActivityResult reads the shot from that file.
						Intent intent9 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent9.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headImagePath)));
						activity.startActivityForResult(intent9, 2);
						break;
					case R.id.photos_choose:
						Intent intent10;
						
						// API 19 (KitKat) and up use the document picker and older versions use
						// GET_CONTENT; onActivityResult repeats the same version test to decide
						// how to pass the returned Uri to the cropper.
						if (Build.VERSION.SDK_INT >= 19)
							
						{
							intent10 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
						}
						else
						{
							intent10 = new Intent(Intent.ACTION_GET_CONTENT);
						}
						
						intent10.addCategory(Intent.CATEGORY_OPENABLE);
						intent10.setType("image/*");
						activity.startActivityForResult(Intent.createChooser(intent10, "选择照片"), 3);
						break;
					case R.id.cancel_choose:
						activity.photoPickerView.setVisibility(View.GONE);
						break;
					case R.id.v2_me_avatar:
						// Tapping the avatar only opens the picker panel; the picker buttons then
						// decide among viewing, camera and gallery.
						activity.photoPickerView.setVisibility(View.VISIBLE);
						break;
					case R.id.v2_me_info_rl:
						Intent intent4 = new Intent(activity, RegisterConfirmActivity.class);
						intent4.putExtra("pagetype", 1);
						activity.startActivity(intent4);
						break;
					case R.id.v2_me_score_rl:
						Intent intent7 = new Intent(activity, MyCreditActivity.class);
						activity.startActivity(intent7);
						break;
					case R.id.v2_me_anjian_rl:
						Intent intent8 = new Intent();
						intent8.setClass(activity, FragmentShellActivity.class);
						intent8.putExtra("typeID", 2);
						activity.startActivity(intent8);
						break;
					case R.id.v2_me_message_rl:
						Intent intent11 = new Intent();
						intent11.setClass(activity, MessageListActivity.class);
						activity.startActivity(intent11);
						break;
					case R.id.config_item_qrscan_rlt:
						Intent intent1 = new Intent(activity, QRCodeScanerActivity.class);
						activity.startActivity(intent1);
						break;
					case R.id.config_item_updatepsw_rlt:
						Intent intent12 = new Intent(activity, InfoPersonalSetPwdActivity.class);
						activity.startActivity(intent12);
						break;
					case R.id.config_item_logoff_rlt:
						new XAlertDialog.Builder(activity).setTitle(R.string.alert_dialog_title).setMessage("是否注销？")
								.setPositiveButton(R.string.alert_dialog_ok, new ClearInfoAndFinishListener(InfoPersonActivity.this))
								.setNegativeButton(R.string.alert_dialog_cancel, new DismissDialogListener(InfoPersonActivity.this)).create().show();
						break;
					default:
						break;
				}
			}
		};
		
		selfTestingLayout = (RelativeLayout) findViewById(R.id.config_item_selftesting_rlt);
		versionLayout = (RelativeLayout) findViewById(R.id.config_item_version_rlt);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.config_item_clearcache_rlt);
		logoffLayout = (RelativeLayout) findViewById(R.id.config_item_logoff_rlt);
		voiceHelperLayout = (RelativeLayout) findViewById(R.id.config_item_voicehelper_rlt);
		voiceInputLayout = (RelativeLayout) findViewById(R.id.config_item_voiceinput_rlt);
		feedbackLayout = (RelativeLayout) findViewById(R.id.config_item_feedback_rlt);
		((RelativeLayout) findViewById(R.id.config_item_qrcode_rlt)).setOnClickListener(clickListener);
		aboutLayout = (RelativeLayout) findViewById(R.id.config_item_about_rlt);
		updatePswLayout = (RelativeLayout) findViewById(R.id.config_item_updatepsw_rlt);
		exitLayout = (RelativeLayout) findViewById(R.id.config_item_exit_rlt);
		backButton = (Button) findViewById(R.id.v2_personinfo_back);
		backButton.setOnClickListener(clickListener);
		qrScanLayout = (RelativeLayout) findViewById(R.id.config_item_qrscan_rlt);
		scoreLayout = (RelativeLayout) findViewById(R.id.v2_me_score_rl);
		anjianLayout = (RelativeLayout) findViewById(R.id.v2_me_anjian_rl);
		messageLayout = (RelativeLayout) findViewById(R.id.v2_me_message_rl);
		nameText = (TextView) findViewById(R.id.v2_me_info_name);
		phoneText = (TextView) findViewById(R.id.v2_me_info_phone);
		ratingView = (StarRatingView) findViewById(R.id.v2_me_ratingview);
		infoLayout = (RelativeLayout) findViewById(R.id.v2_me_info_rl);
		avatarImage = (RoundImageView) findViewById(R.id.v2_me_avatar);
		photoPickerView = (LinearLayout) findViewById(R.id.photo_picker_view);
		viewChooseButton = (Button) findViewById(R.id.view_choose);
		cameraChooseButton = (Button) findViewById(R.id.camera_choose);
		photosChooseButton = (Button) findViewById(R.id.photos_choose);
		cancelChooseButton = (Button) findViewById(R.id.cancel_choose);
		qrScanLayout.setOnClickListener(clickListener);
		scoreLayout.setOnClickListener(clickListener);
		anjianLayout.setOnClickListener(clickListener);
		messageLayout.setOnClickListener(clickListener);
		infoLayout.setOnClickListener(clickListener);
		avatarImage.setOnClickListener(clickListener);
		photoPickerView.setOnClickListener(clickListener);
		viewChooseButton.setOnClickListener(clickListener);
		cameraChooseButton.setOnClickListener(clickListener);
		photosChooseButton.setOnClickListener(clickListener);
		cancelChooseButton.setOnClickListener(clickListener);
		selfTestingLayout.setOnClickListener(clickListener);
		versionLayout.setOnClickListener(clickListener);
		clearCacheLayout.setOnClickListener(clickListener);
		updatePswLayout.setOnClickListener(clickListener);
		logoffLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		exitLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
	}
	
	// Picasso's cached head image is dropped only on the first resume
	private boolean pictureInvalidated = false;

	@Override
	protected void onResume()
	{
		super.onResume();
		// A fresh task is built on every resume because an AsyncTask instance can execute only
		// once.
		userTask = new InfoPersonLoadTask(this);
		userTask.execute();
		if(!pictureInvalidated){
			// Invalidating drops this URL from Picasso's cache, so the first avatar load below
			// fetches it again; later resumes reuse the cached image.
			Picasso.with(getApplicationContext()).invalidate(Uri.parse(personalInfo.getHeadImgServerUrl()));
			pictureInvalidated = true;
		}
		// For example, phone "13912345678" gives Directory.CACHE_HEADIMAGE + "13912345678.jpg";
		// the camera, the crop output and onActivityResult all use this path.
		headImagePath = Directory.CACHE_HEADIMAGE + personalInfo.getTelPhone() + ".jpg";
		// Fallback avatar: the female image for "女", the male image for "男" (compared after
		// trimming), and the default image for null or any other value. It serves as Picasso's
		// error image or as the background when there is no head path.
		int headRes = R.drawable.v2_me_touxiang;
		if ((personalInfo.getSex() != null) && personalInfo.getSex().trim().equals("女"))
		{
			headRes = R.drawable.img_head_female;
		}
		else if ((personalInfo.getSex() != null) && personalInfo.getSex().trim().equals("男"))
		{
			headRes = R.drawable.img_head_male;
		}
		if ((personalInfo.getHeadImgPath() != null) && !personalInfo.getHeadImgPath().equals(""))
		{
			Picasso.with(this).load(personalInfo.getHeadImgServerUrl())
					.error(headRes)
					.into(avatarImage);
		}
		else
		{
			// Clearing the bitmap keeps an earlier loaded or cropped image from covering the
			// fallback background.
			avatarImage.setImageBitmap(null);
			avatarImage.setBackgroundResource(headRes);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// On KitKat and later the gallery returns a document Uri, which is resolved to a
				// file path below.
				boolean mIsAboveKitKat = Build.VERSION.SDK_INT >= 19 ? true : false;
				// 2: taken with the camera, 3: picked from the gallery; both go on to cropping
				if ((requestCode == 2) || (requestCode == 3))
				{
					Intent intent = new Intent("com.android.camera.action.CROP");
					// A data Uri means the gallery returned a picture; without one, the camera
					// shot at headImagePath is used.
					if ((data != null) && (data.getData() != null))
					{
						
						if (mIsAboveKitKat)
						{
							intent.setDataAndType(Uri.parse("file:///" + FileUtil.uriToPath(this, data.getData(), null)), "image/*");
							
						}
						else
						{
							intent.setDataAndType(data.getData(), "image/*");
						}
					}
					else
					{
						File file = new File(headImagePath);
						if (file.exists())
						{
							intent.setDataAndType(Uri.fromFile(file), "image/*");
							// A false result from checkFileSize is treated as being over
							// SysConfig.getPhotoLimitSize() KB, and the photo is then resized in
							// place to SysConfig.getPhotoWidtHeigth(). A failed resize is only
							// logged, and the crop still starts.
							if ((!"".equals(headImagePath)) && (!FileUtil.checkFileSize(headImagePath)))
							{
								Logger.debug("[InfoPersonActivity]", "[InfopersonActivity]拍摄的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。");
								if (!MultimediaTools.resizePic(headImagePath, headImagePath, SysConfig.getPhotoWidtHeigth()))
								{
									Logger.debug("[InfoPersonActivity]", "压缩图片失败");
								}
							}
						}
						else
						{
							Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
						}
					}
					// The crop is a square 1:1 selection scaled to 130×130 and written to
					// headImagePath; return-data also sends it back as the "data" extra that
					// request 4 reads.
					intent.putExtra("output", Uri.fromFile(new File(headImagePath)));
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 130);
					intent.putExtra("outputY", 130);
					intent.putExtra("noFaceDetection", true);
					intent.putExtra("return-data", true);
					startActivityForResult(intent, 4);
				}
				// 4: cropped head image, shown and uploaded
				else if (requestCode == 4)
				{
					// If data is null, this line throws and the catch below only logs the error,
					// so nothing is shown or uploaded.
					Bitmap bitmap = data.getParcelableExtra("data");
					// Removing the background drops the fallback avatar set in onResume, so only
					// the cropped bitmap shows.
					avatarImage.setBackgroundDrawable(null);
					avatarImage.setImageBitmap(bitmap);
					// The dialog and the task are stored in public fields before execute, so
					// getProgressDialog and getUploadTask return the current ones while the upload
					// runs; cancelling the dialog goes to StopTaskOnCancelListener.
					progressDialog = new XProgressDialog(this, R.style.xprogressdialog);
					progressDialog.setMessage("正在上传人员头像...");
					progressDialog.setOnCancelListener(new StopTaskOnCancelListener(this));
					progressDialog.show();
					uploadTask = new UploadHeadTask(this);
					uploadTask.execute();
				}
			}
		}
		catch (Exception e)
		{
			// Any exception from the three result steps is logged by its message and not rethrown,
			// so the screen stays open.
			Logger.error("[InfoPersonActivity]", e.getMessage());
		}
	}
}
