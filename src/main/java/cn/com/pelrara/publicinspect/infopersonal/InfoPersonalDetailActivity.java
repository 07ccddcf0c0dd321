/*
 * Shows the current user's personal profile (name, phone, age, sex, head image) and, depending on
 * the configured city code, either a community row or a volunteer-status row. Each onResume
 * reloads the profile from InfoPersonalDAO into the views and restarts an
 * InfoPersonalDetailLoadTask, so changes made in the editor or picker activities opened from the
 * rows appear when the user returns. Changing the head image runs as a chain of activity results:
 * choice, then camera or gallery, then crop, then upload by HeadImageUploadTask. Static getters
 * and setters give code outside the class access to the activity's private state.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.InfoPersonalDetailCancelListener;
import cn.com.pelrara.publicinspect.HeadImageUploadTask;
import cn.com.pelrara.publicinspect.InfoPersonalDetailLoadTask;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.eventtype.EventTypeDAO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息页面
 */
public class InfoPersonalDetailActivity extends BaseActivity
{
	private Button backButton;

	private Button saveButton;

	private RelativeLayout imageLayout;

	private RelativeLayout nameLayout;

	private RelativeLayout telephoneLayout;

	private RelativeLayout ageLayout;

	private RelativeLayout sexLayout;

	private View.OnClickListener clickListener;

	/**
	 * Cache file for the head image, built in onResume as the head-image cache directory plus the
	 * phone number plus ".jpg". It stays null until a profile with a phone is loaded; the camera
	 * and crop steps write to this file.
	 */
	private String headImagePath;

	/**
	 * Profile last read in onResume; it is null if the DAO returned none. The click handlers read
	 * it through getInfoPersonalBO, and setInfoPersonalBO can replace it.
	 */
	private InfoPersonalBO infoPersonalBO;

	private ProgressDialog processingDialog;

	private RelativeLayout communityLayout;

	// 志愿者Layout
	private RelativeLayout volunteerLayout;

	/**
	 * Background load started on every resume; a running one is cancelled before a new one is
	 * made.
	 */
	private AsyncTask<Void, Void, List<UserBO>> loadTask;

	/**
	 * Upload of the cropped head image, created only after the crop result (request code 4)
	 * arrives.
	 */
	private AsyncTask<Void, Void, Boolean> uploadTask;

	/**
	 * Cancellable dialog shown while the head image uploads; getUploadDialog exposes it.
	 */
	private ProgressDialog uploadDialog;

	private String logTag = "[" + InfoPersonalDetailActivity.class.getSimpleName() + "]";

	private TextView communityEmptyText;

	/**
	 * Starts as an empty UserBO, so getUserBO returns a non-null object until setUserBO stores
	 * something else.
	 */
	private UserBO userBO = new UserBO();

	private ImageView headImage;

	TextView nameText;

	TextView telephoneText;

	TextView ageText;

	TextView sexText;

	TextView communityText;

	private TextView volNameText;

	private TextView volStatusText;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.infoperson_detail);

		backButton = (Button)findViewById(R.id.backButton);

		saveButton = (Button)findViewById(R.id.saveButton);

		imageLayout = (RelativeLayout)findViewById(R.id.infoperson_image);

		nameLayout = (RelativeLayout)findViewById(R.id.infoperson_name);

		telephoneLayout = (RelativeLayout)findViewById(R.id.infoperson_telephone);

		// The telephone row is made non-clickable and, unlike the other rows, gets no click
		// listener below.
		telephoneLayout.setClickable(false);

		ageLayout = (RelativeLayout)findViewById(R.id.infoperson_age);

		sexLayout = (RelativeLayout)findViewById(R.id.infoperson_sex);

		communityLayout = (RelativeLayout)findViewById(R.id.infoperson_community);

		volunteerLayout = (RelativeLayout)findViewById(R.id.infoperson_volinfo);

		headImage = (ImageView)findViewById(R.id.image);

		nameText = (TextView)findViewById(R.id.name);

		telephoneText = (TextView)findViewById(R.id.telephone);

		ageText = (TextView)findViewById(R.id.age);

		sexText = (TextView)findViewById(R.id.sex);

		communityText = (TextView)findViewById(R.id.community);

		communityEmptyText = (TextView)findViewById(R.id.infoperson_detail_community);

		processingDialog = new ProgressDialog(this);
		processingDialog.setTitle("请稍后...");
		processingDialog.setMessage("正在处理中,请稍后...");

		volNameText = (TextView)findViewById(R.id.volName);
		volStatusText = (TextView)findViewById(R.id.volStatus);
		// Only one of the community and volunteer rows is shown, chosen by comparing the
		// configured city code with two fixed values; any other code hides both.
		if ("2927".equals(SysConfig.getNowcitycode()))
		{
			communityLayout.setVisibility(View.VISIBLE);
			volunteerLayout.setVisibility(View.GONE);
		}
		else if ("153".equals(SysConfig.getNowcitycode()))
		{
			communityLayout.setVisibility(View.GONE);
			volunteerLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			communityLayout.setVisibility(View.GONE);
			volunteerLayout.setVisibility(View.GONE);

		}

		// Shake animation used to point at the fields that still need filling before a head image
		// can be set.
		final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

		// Keeps a reference to the activity, because inside the anonymous listener "this" is the
		// listener itself.
		final InfoPersonalDetailActivity activity = this;

		clickListener = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				switch (v.getId())
				{
				case R.id.backButton:
					setResult(RESULT_CANCELED);
					finish();
					break;
				// Finishes with RESULT_OK; the handler saves nothing itself.
				case R.id.saveButton:
					setResult(RESULT_OK);
					finish();
					break;
				case R.id.infoperson_image:

					// A head image can be set only when both phone and name are non-empty, and
					// onResume sets headImagePath only when a phone exists. The camera step
					// therefore always has a target file.
					if (getInfoPersonalBO(activity).getTelPhone() != null &&
							"".equalsIgnoreCase(getInfoPersonalBO(activity).getTelPhone()) == false
							&& getInfoPersonalBO(activity).getName() != null
							&& "".equalsIgnoreCase(getInfoPersonalBO(activity).getName()) == false)
					{
						Intent intent = new Intent(activity, InfoPersonalImageActivity.class);
						// Request code 1 starts the image chain; onActivityResult expects a
						// "choice" extra of "camera" or "photos".
						startActivityForResult(intent, 1);
					}
					else
					{
						Toast.makeText(getApplicationContext(), "请先完成注册!", Toast.LENGTH_SHORT).show();
						// Each empty field is shaken on its own, so if only the name is missing,
						// only the name text shakes.
						if (getInfoPersonalBO(activity).getName() == null ||
								"".equalsIgnoreCase(getInfoPersonalBO(activity).getName()))
							nameText.startAnimation(shakeAnimation);
						if ((getInfoPersonalBO(activity).getTelPhone() == null ||
								"".equalsIgnoreCase(getInfoPersonalBO(activity).getTelPhone())))
							telephoneText.startAnimation(shakeAnimation);
					}
					break;
				case R.id.infoperson_name:
					// Each edit row opens the same editor: "个人信息" names the field, and "个人信息内容"
					// carries the text now shown so the editor can prefill it.
					Intent nameIntent = new Intent(activity, InfoPersonalEditActivity.class);
					nameIntent.putExtra("个人信息", "姓名");
					nameIntent.putExtra("个人信息内容", (String)nameText.getText());
					activity.startActivity(nameIntent);
					break;
				case R.id.infoperson_telephone:
					Intent telIntent = new Intent(activity, InfoPersonalEditActivity.class);
					telIntent.putExtra("个人信息", "电话");
					telIntent.putExtra("个人信息内容", (String)telephoneText.getText());
					activity.startActivity(telIntent);
					break;
				case R.id.infoperson_age:
					Intent ageIntent = new Intent(activity, InfoPersonalEditActivity.class);
					ageIntent.putExtra("个人信息", "年龄");
					ageIntent.putExtra("个人信息内容", (String)ageText.getText());
					activity.startActivity(ageIntent);
					break;
				case R.id.infoperson_sex:
					Intent sexIntent = new Intent(activity, InfoPersonalEditActivity.class);
					sexIntent.putExtra("个人信息", "性别");
					sexIntent.putExtra("个人信息内容", (String)sexText.getText());
					activity.startActivity(sexIntent);
					break;
				case R.id.infoperson_volinfo:
					Intent volIntent = new Intent(activity, VolunteerSetActvity.class);
					startActivity(volIntent);
					break;
				case R.id.infoperson_community:

					// Picking a community needs only a registered phone, not a name. The current
					// community text is passed so the query screen can start from it.
					if (getInfoPersonalBO(activity).getTelPhone() != null &&
							"".equalsIgnoreCase(getInfoPersonalBO(activity).getTelPhone()) == false)
					{
						Intent communityIntent = new Intent(activity, CommunityQueryActivity.class);
						communityIntent.putExtra("from", "infopersondetail");
						communityIntent.putExtra("community", communityText.getText());
						activity.startActivity(communityIntent);
					}
					else
					{
						Toast.makeText(activity, "未注册", Toast.LENGTH_SHORT).show();
					}
				// The community case has no break and falls into this default, which only breaks.
				default:
					break;
				}
			}
		};

		backButton.setOnClickListener(clickListener);

		saveButton.setOnClickListener(clickListener);

		imageLayout.setOnClickListener(clickListener);

		nameLayout.setOnClickListener(clickListener);

		ageLayout.setOnClickListener(clickListener);

		sexLayout.setOnClickListener(clickListener);

		communityLayout.setOnClickListener(clickListener);

		volunteerLayout.setOnClickListener(clickListener);

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The profile is re-read on every resume, not just once in onCreate, so values written by
		// the editor activities show up after returning.
		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		infoPersonalBO = infoPersonalDAO.queryCurinfoPersonal();

		if (infoPersonalBO != null)
		{
			if (infoPersonalBO.getName() != null && "".equalsIgnoreCase(infoPersonalBO.getName()) == false)
				nameText.setText(infoPersonalBO.getName());

			if (infoPersonalBO.getTelPhone() != null && "".equalsIgnoreCase(infoPersonalBO.getTelPhone()) == false)
			{
				// The community text is looked up from the profile's district, street and
				// community IDs only for registered users. The first match is joined as
				// "District-Street-Community"; no match shows "未填写" plus the hint text.
				ArrayList<HashMap<String, String>> communityList = new EventTypeDAO().getName(
						infoPersonalBO.getDistrictID(), infoPersonalBO.getStreetID(), infoPersonalBO.getCommunityID());
				if (communityList != null && communityList.size() > 0)
				{
					HashMap<String, String> community = communityList.get(0);
					communityText.setText(community.get("DistrictName") + "-" + community.get("StreetName") + "-"
							+ community.get("CommunityName"));

					communityEmptyText.setVisibility(View.GONE);
				}
				else
				{
					communityText.setText("未填写");
					communityEmptyText.setVisibility(View.VISIBLE);
				}

				telephoneText.setText(infoPersonalBO.getTelPhone());

				headImagePath = Directory.CACHE_HEADIMAGE + infoPersonalBO.getTelPhone() + ".jpg";

				// A cached file for this phone wins over the remote image. Otherwise ImageLoader
				// fetches the URL built by HomeNewsDAO into that same cache path, showing a
				// loading picture meanwhile and the default head image if the load fails.
				if (new File(headImagePath).exists() == false)
				{
					if (infoPersonalBO.getHeadImgPath() != null && infoPersonalBO.getHeadImgPath().equals("") == false)
					{
						String imageurl = infoPersonalBO.getHeadImgPath();
						ImageLoader.getInstance().load(headImage,
								R.drawable.pic_loading_mini,
								HomeNewsDAO.getNewsImageChuang(imageurl),
								Directory.CACHE_HEADIMAGE + infoPersonalBO.getTelPhone() + ".jpg",
								R.drawable.img_head);
					}
					else
					{
						headImage.setImageBitmap(null);
						headImage.setBackgroundResource(R.drawable.img_head);
					}
				}
				else
				{
					Bitmap bitmap = BitmapFactory.decodeFile(headImagePath);
					headImage.setImageBitmap(bitmap);
				}
			}
			else
			{
				communityEmptyText.setVisibility(View.VISIBLE);
			}

			// "0", empty or null counts as no age entered.
			if (infoPersonalBO.getAge() == null || "".equals(infoPersonalBO.getAge())
					|| "0".equals(infoPersonalBO.getAge()))
				ageText.setText("未填写");
			else
				ageText.setText(infoPersonalBO.getAge());

			// Sex codes: "0" shows 女, "1" shows 男, and anything else shows "未填写". A null sex
			// leaves the text unchanged.
			if (infoPersonalBO.getSex() != null)
			{
				if ("0".equals(infoPersonalBO.getSex()))
					sexText.setText("女");
				else if ("1".equals(infoPersonalBO.getSex()))
					sexText.setText("男");
				else
					sexText.setText("未填写");
			}
			// Two volunteer types are listed, one per line, and the status lines below follow the
			// same order: type "1", then type "2".
			this.volNameText.setText("城市管理志愿者" + "\n" + "妇联志愿者");
			HashMap<String, String> volMap = infoPersonalBO.getVolInfoMap();
			String volstatus = getStatusText(volMap, "1") + "\n" + getStatusText(volMap, "2");
			this.volStatusText.setText(volstatus);
		}

		// Cancels any earlier load so two loads never run at once after repeated resumes.
		if (loadTask != null && loadTask.isCancelled() == false)
		{
			loadTask.cancel(true);
			loadTask = null;
		}

		loadTask = new InfoPersonalDetailLoadTask(this);
		loadTask.execute();
	}

	/**
	 * Maps a volunteer status code for one type to display text: "1" is pending, "2" passed, "3"
	 * rejected, and a missing or other value is "未申请". For example, with the map {"1":"2"}, type
	 * "1" gives "已通过" and type "2" gives "未申请".
	 */
	private static String getStatusText(HashMap<String, String> map, String typeCode)
	{
		String status = map.get(typeCode);

		if (status != null && "1".equals(status))
		{
			return "待审核";
		}
		if (status != null && "2".equals(status))
		{
			return "已通过";
		}
		if (status != null && "3".equals(status))
		{
			return "未通过";
		}
		return "未申请";
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Dismisses the dialog so the window is not leaked when the activity goes away, and stops
		// the load so its result is not delivered to a destroyed screen.
		if (processingDialog != null)
		{
			processingDialog.dismiss();
			processingDialog = null;
		}

		if (loadTask != null && loadTask.isCancelled() == false)
		{
			loadTask.cancel(true);
			loadTask = null;
		}

		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Matches the back button: finish with RESULT_CANCELED.
		setResult(RESULT_CANCELED);

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// On KitKat and later, gallery picks use ACTION_OPEN_DOCUMENT, and the returned document
		// URI is turned into a file path before cropping.
		boolean bu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		try
		{
			// Cancelled steps end the chain silently. Any exception, such as missing result data,
			// is logged with its message and not rethrown.
			if (resultCode == RESULT_OK)
			{
				if (requestCode == 1) // 设置头像
				{
					String choice = data.getStringExtra("choice");

					if (choice != null && "".equalsIgnoreCase(choice) == false)
					{
						if (choice.equals("camera")) // 拍照
						{
							// The camera writes the full-size photo straight to headImagePath, so
							// its result may carry no data. The crop step then falls back to that
							// file.
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(headImagePath)));
							startActivityForResult(intent, 2);
						}
						else if (choice.equals("photos")) // 图库
						{
							Intent intent;

							if (bu)
							{
								intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
							}
							else
							{
								intent = new Intent(Intent.ACTION_GET_CONTENT);
							}

							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");

							// Request code 3 joins request code 2 in the crop branch below.
							startActivityForResult(Intent.createChooser(intent, "选择照片"), 3);
						}
					}
				}
				else if (requestCode == 2 || requestCode == 3) // 裁剪
				{
					// Crop input is the returned URI when there is one; otherwise it is the
					// camera's output file. The crop output also goes to headImagePath, replacing
					// the cached image that onResume reads.
					Intent intent = new Intent("com.android.camera.action.CROP");
					if (data != null && data.getData() != null)
					{
						if (bu)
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
						intent.setDataAndType(Uri.fromFile(new File(headImagePath)), "image/*");
					}
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headImagePath)));
					intent.putExtra("crop", "true");// 可裁剪
					// aspectX aspectY 是宽高的比例
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					// outputX outputY 是裁剪图片宽高
					intent.putExtra("outputX", 130);
					intent.putExtra("outputY", 130);
					intent.putExtra("noFaceDetection", true);
					// 若为false，则表示不返回数据
					intent.putExtra("return-data", true);

					startActivityForResult(intent, 4);
				}
				else if (requestCode == 4) // 上传头像
				{
					// 获取裁剪返回的图片数据
					Bitmap bitmap = (Bitmap)data.getParcelableExtra("data");

					// 显示头像
					headImage.setBackgroundDrawable(null);
					headImage.setImageBitmap(bitmap);

					// 以下是在上传头像
					uploadDialog = ProgressDialog.show(this,
							null,
							"正在上传头像，请稍候...",
							true,
							true,
							new InfoPersonalDetailCancelListener(this));
					uploadDialog.show();

					uploadTask = new HeadImageUploadTask(this);
					uploadTask.execute();
				}
			}
		}
		catch (Exception e)
		{
			Logger.error(logTag, e.getMessage());
		}
	}

	/**
	 * Stores the given user and returns it, so a caller can assign and use it in one expression.
	 */
	public static UserBO setUserBO(InfoPersonalDetailActivity activity, UserBO userBO)
	{
		activity.userBO = userBO;
		return activity.userBO;
	}

	public static UserBO getUserBO(InfoPersonalDetailActivity activity)
	{
		return activity.userBO;
	}

	/**
	 * Static accessors let code that holds only an activity reference read or replace the
	 * activity's private fields.
	 */
	public static AsyncTask getLoadTask(InfoPersonalDetailActivity activity)
	{
		return activity.loadTask;
	}

	public static ProgressDialog getUploadDialog(InfoPersonalDetailActivity activity)
	{
		return activity.uploadDialog;
	}

	public static String getHeadImagePath(InfoPersonalDetailActivity activity)
	{
		return activity.headImagePath;
	}

	public static AsyncTask getUploadTask(InfoPersonalDetailActivity activity)
	{
		return activity.uploadTask;
	}

	public static InfoPersonalBO setInfoPersonalBO(InfoPersonalDetailActivity activity, InfoPersonalBO infoPersonalBO)
	{
		activity.infoPersonalBO = infoPersonalBO;
		return activity.infoPersonalBO;
	}

	public static InfoPersonalBO getInfoPersonalBO(InfoPersonalDetailActivity activity)
	{
		return activity.infoPersonalBO;
	}

}
