/*
 * Lets the user pick images from folders on external storage and returns the picks to the caller.
 * onCreate reads the intent extras and, when storage is mounted, shows a progress dialog and
 * starts an ImageScanRunnable on a new thread. Helper classes such as that runnable,
 * GalleryHandler and GalleryPickListener reach this activity's private state through the static
 * accessors below. showDirPopup builds the folder list, and picking a folder calls selected, which
 * lists its media, resets the selection and rebuilds the grid adapter. Preview opens
 * GalleryActivity, and finishWithResult returns previewImages under EXTRA_PHOTOS along with any
 * uniqueID.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.FileModifiedComparator;
import cn.com.pelrara.publicinspect.GalleryFilenameFilter;
import cn.com.pelrara.publicinspect.GalleryHandler;
import cn.com.pelrara.publicinspect.GalleryMediaFilter;
import cn.com.pelrara.publicinspect.GalleryPickListener;
import cn.com.pelrara.publicinspect.ImageScanRunnable;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBSessionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class PelraraGalleryActivity extends BaseActivity implements ListImageDirPopupWindow.OnImageDirSelected {

	public static final String EXTRA_PHOTOS = "photos";
	public static final String IS_ALLOW_ORIGINAL_PIC = "IS_ALLOW_ORIGINAL_PIC";
	public static final String KEY_GALLERY_LAST_SELECT_FOLDER = "galleryLastSelectFolder";
	public static final String TAG = "PelraraGalleryActivity";

	private ProgressDialog progressDialog;

	/**
	 * Screen height in pixels, set in onCreate; showDirPopup sizes the folder popup to 70% of it.
	 */
	private int screenHeight;

	private File currentDir;
	private int selectedIndex;
	private List<String> mediaNames;
	private GridView gridView;
	private MultimediaListAdapter adapter;
	RelativeLayout bottomLayout;
	private TextView chooseDirView, previewView, selectView;
	ListImageDirPopupWindow dirPopupWindow;
	private Button backButton;

	public static final String EXTRA_TYPE_CONTENT = "extra_type_content";
	private String uniqueId = null;// 如果不是唯一的Id就是null
	// 是否允许查看原图
	private boolean allowOriginalPic = false;
	// 传入的内容类型
	private int contentType = 0x0;

	// 已扫描的文件夹，用于防止同一个文件夹的多次扫描
	private HashSet<String> scannedPaths = new HashSet<String>();
	// 扫描到的图片文件夹
	private List<ImageFloder> folders = new ArrayList<ImageFloder>();
	// 预览的list
	private ArrayList<GalleryActivity.ImageBo> previewImages = new ArrayList<GalleryActivity.ImageBo>();
	/**
	 * 当前目录中图片的路径集合（绝对路径）
	 */
	List<String> folderImagePaths = new ArrayList<String>();

	/**
	 * Both are built during field initialization with this activity, so the listener and handler
	 * exist before onCreate runs.
	 */
	MultimediaListAdapter.MediaPickResult mediaPickResult = new GalleryPickListener(this);

	private Handler handler = new GalleryHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.g_pelrara_gallery_activity);
		setTitle("云帆图库");
		/**
		 * 获得屏幕的高度
		 */
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenHeight = outMetrics.heightPixels;
		/**
		 * 得到上个Activity中的参数
		 */
		allowOriginalPic = getIntent().getBooleanExtra(IS_ALLOW_ORIGINAL_PIC, false);
		// contentType defaults to 0 when the caller sends no EXTRA_TYPE_CONTENT; it is read only
		// through getContentType.
		contentType = getIntent().getIntExtra(EXTRA_TYPE_CONTENT, 0);
		/**
		 * 初始化相关的界面元素
		 */
		gridView = (GridView) findViewById(R.id.id_gridView);
		chooseDirView = (TextView) findViewById(R.id.id_choose_dir);
		previewView = (TextView) findViewById(R.id.id_preview);
		selectView = (TextView) findViewById(R.id.id_select);
		bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		backButton = (Button) findViewById(R.id.btn_title_back);

		// 判断SD卡是否加载
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Without mounted storage no scan starts and progressDialog stays null, so
			// getProgressDialog returns null.
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog = ProgressDialog.show(this, null, "正在加载...");
			// The folder scan runs on its own thread, so onCreate returns while the dialog is
			// showing.
			Thread thread = new Thread(new ImageScanRunnable(this));
			thread.start();
		}
		chooseDirView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// dirPopupWindow is assigned only in showDirPopup, so this click does nothing
				// until that has run.
				if (dirPopupWindow == null)
					return;
				dirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
				dirPopupWindow.showAsDropDown(bottomLayout, 0, 0);
				// 设置背景颜色变暗
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dims the activity behind the popup; the dismiss listener set in showDirPopup
				// puts alpha back to 1.0.
				lp.alpha = .3f;
				getWindow().setAttributes(lp);
			}
		});
		// 选择按钮
		selectView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finishWithResult();
			}
		});
		
		previewView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// Previews the current selection if there is one, otherwise every path in the
					// current folder, starting at position 0. isMod false means request code 1006,
					// which onActivityResult does not handle.
					openGallery(PelraraGalleryActivity.this,
							getPreviewImages(PelraraGalleryActivity.this).size() <= 0 ? toImageBoList(folderImagePaths) : getPreviewImages(PelraraGalleryActivity.this),null,
							false, 0);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.info(TAG,"使用northwind自主开发的功能打开异常，采用系统默认打开。");
					// Fallback when GalleryActivity cannot be opened: the first selected image, or
					// else the folder's first image, goes to FileUtil.openMedia, and a toast is
					// shown when the folder has none.
					if (getPreviewImages(PelraraGalleryActivity.this).size() <= 0) {
						if(folderImagePaths.size() > 0)
							FileUtil.openMedia(PelraraGalleryActivity.this, folderImagePaths.get(0));
						else
							makeToast("预览的图片数量为空,请选择其他文件夹预览。");
					}
					else
					{
						FileUtil.openMedia(PelraraGalleryActivity.this, ((GalleryActivity.ImageBo) getPreviewImages(PelraraGalleryActivity.this).get(0)).localPath);
					}
				}
			}
		});
		
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		/**
		 * 获取uniqueID
		 */
		Intent intent = getIntent();
		// uniqueId stays null unless the caller passed uniqueID; finishWithResult echoes it back
		// only when it is non-empty.
		if(intent.hasExtra("uniqueID"))
			uniqueId = intent.getStringExtra("uniqueID");
	}


	/**
	 * Joins each name onto currentDir, e.g. "a.jpg" in /sdcard/DCIM becomes /sdcard/DCIM/a.jpg. A
	 * null list or no current folder yields an empty list.
	 */
	private List<String> toAbsolutePaths(List<String> strings) {
		List<String> result = new ArrayList<String>();
		if (strings != null && currentDir != null) {
			for (String string : strings) {
				result.add(currentDir.getAbsolutePath() + "/" + string);
			}
		}
		return result;
	}

	// 找出一个目录中最新的一张图片,并将它的路径返回。如果目录为空，则返回null。
	private String findNewestImage(String folderPath) {
		String result = null;
		try {
			File folder = new File(folderPath);
			// File.list returns null for a missing or unreadable folder, which makes Arrays.asList
			// throw. That failure, like any other, is logged and gives null.
			List<String> sortPaths = Arrays.asList(folder.list(new GalleryFilenameFilter(this)));
			sortByModified(folderPath, sortPaths);
			// Whichever name sorts first under FileModifiedComparator is returned, joined onto
			// folderPath.
			if (sortPaths.size() > 0)
				result = folderPath + "/" + sortPaths.get(0);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "获取目录中最新的一张图片异常。");
		}
		return result;
	}

	private void sortByModified(String folderPath, List<String> sortPaths) {
		// Sorts the list in place; this works on Arrays.asList views because they support set.
		Collections.sort(sortPaths, new FileModifiedComparator(this, folderPath));
	}


	@Override
	public void selected(ImageFloder floder) {
		// Saving the folder path lets findLastSelectedFolder find the same folder again later.
		DBSessionHelper.saveSession(KEY_GALLERY_LAST_SELECT_FOLDER, floder.getDir());
		currentDir = new File(floder.getDir());
		mediaNames = Arrays.asList(currentDir.list(new GalleryMediaFilter(this)));
		// A new folder starts with an empty selection, matching the "(0)" count written below.
		previewImages = new ArrayList<GalleryActivity.ImageBo>();

		selectView.setText("选择(0)");
		// folderImagePaths is built before the sort in the next step, so it keeps the order list()
		// returned while the grid shows the sorted order.
		folderImagePaths = toAbsolutePaths(mediaNames);

		// 给目录中的图片排序
		sortByModified(currentDir.getAbsolutePath(), mediaNames);
		adapter = new MultimediaListAdapter(getApplicationContext(), mediaNames, R.layout.g_media_grid_item,
				currentDir.getAbsolutePath(), mediaPickResult);
		gridView.setAdapter(adapter);

		previewView.setText("预览(" + floder.getCount() + ")");
		chooseDirView.setText(floder.getFolderName());
		// Dismissing fires the listener from showDirPopup, which restores the window's alpha.
		dirPopupWindow.dismiss();
	}

	// 打开多媒体浏览页面
	public static void openGallery(PelraraGalleryActivity activity, ArrayList imagePaths, ArrayList selectedPaths, boolean isMod, int pos) {
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("GalleryActivity_DATA", imagePaths);
		intent.putExtra("GalleryActivity_POS", pos);
		intent.putExtra("GalleryActivity_mod", isMod);
		intent.putExtra("GalleryActivity_SELECTED_DATA", selectedPaths);
		intent.putExtra(IS_ALLOW_ORIGINAL_PIC, activity.allowOriginalPic);
		// isMod true uses request code 1005, the only one onActivityResult acts on; false uses
		// 1006.
		activity.startActivityForResult(intent,isMod?1005:1006);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request 1005 are used. A returned selection replaces the adapter's and
		// is passed to mediaPickResult along with the folder's paths, and a result code of 68 also
		// ends this picker through finishWithResult.
		if (requestCode == 1005) {
			if (data != null) {
				ArrayList selectedPaths = (ArrayList) data
						.getSerializableExtra("GalleryActivity_SELECTED_DATA");
				if (selectedPaths != null) {
					this.adapter.selectMediaList = selectedPaths;
					this.adapter.notifyDataSetChanged();
					mediaPickResult.onSelect(selectedPaths, folderImagePaths);
				}
			}
			if (resultCode == 68) {
				finishWithResult();
			}
		}
	};

	final void finishWithResult() {
		Intent intent = new Intent();
		// The current selection goes back under EXTRA_PHOTOS with RESULT_OK, even when it is
		// empty.
		intent.putParcelableArrayListExtra(EXTRA_PHOTOS, previewImages);
		/**
		 * 传回uniqueID
		 */
		if(uniqueId != null && !"".equals(uniqueId))
			intent.putExtra("uniqueID",uniqueId);
		setResult(RESULT_OK, intent);
		this.finish();
	}

	public static ImageFloder findLastSelectedFolder(List<ImageFloder> folderList) {
		// Returns null for a null or empty list, for no saved folder, or for a saved path that
		// matches no folder's getDir exactly.
		if (folderList != null && folderList.size() > 0) {
			String lastSelectFolder = DBSessionHelper.getSessionData(KEY_GALLERY_LAST_SELECT_FOLDER);
			if (lastSelectFolder != null && !"".equals(lastSelectFolder)) {
				for (ImageFloder imageFloder : folderList) {
					if (lastSelectFolder.equals(imageFloder.getDir())) {
						return imageFloder;
					}
				}
			}

		}
		return null;
	}

	public static TextView getSelectView(PelraraGalleryActivity pelraraGalleryActivity){
		return pelraraGalleryActivity.selectView;
	}

	public static int getSelectedIndex(PelraraGalleryActivity galleryActivity) {
		return galleryActivity.selectedIndex;
	}

	public static HashSet clearScannedPaths(PelraraGalleryActivity galleryActivity) {
		// Drops the set rather than emptying it, so getScannedPaths returns null afterwards; the
		// return value is always null.
		galleryActivity.scannedPaths = null;
		return null;
	}

	public static int setSelectedIndex(PelraraGalleryActivity galleryActivity, int selectedIndex) {
		galleryActivity.selectedIndex = selectedIndex;
		return selectedIndex;
	}

	/**
	 * Assigns the caller's list itself, so later changes the caller makes to it show up in what
	 * finishWithResult returns.
	 */
	public static ArrayList setPreviewImages(PelraraGalleryActivity galleryActivity, ArrayList previewImages) {
		galleryActivity.previewImages = previewImages;
		return previewImages;
	}

	public static ArrayList toImageBoList(List< String> allPaths) {
		// A null list gives an empty result; each path becomes one GalleryActivity.ImageBo, in the
		// same order.
		ArrayList imageBoArrayList = new ArrayList();
		if(allPaths!=null)
		for (String path :allPaths) {
			imageBoArrayList.add(new GalleryActivity.ImageBo(path));
		}
		return imageBoArrayList;
	}

	public static List resolvePaths(PelraraGalleryActivity galleryActivity, List strings) {
		return galleryActivity.toAbsolutePaths(strings);
	}

	public static String getNewestImage(PelraraGalleryActivity galleryActivity, String folderPath) {
		return galleryActivity.findNewestImage(folderPath);
	}

	public static void showDirPopup(final PelraraGalleryActivity activity,ImageFloder selectedFloder) {

		// The popup is full width and 70% of the screen high, e.g. 1344 px on a 1920 px screen,
		// and it is given the scanned folders and selectedFloder.
		activity.dirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (activity.screenHeight * 0.7),
				activity.folders, LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.g_list_dir,
				null),selectedFloder);

		activity.dirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.alpha = 1.0f;
				activity.getWindow().setAttributes(lp);
			}
		});
		// 设置选择文件夹的回调
		activity.dirPopupWindow.setOnImageDirSelected(activity);
	}

	public static ProgressDialog getProgressDialog(PelraraGalleryActivity activity) {
		return activity.progressDialog;
	}

	public static Handler getHandler(PelraraGalleryActivity activity){
		return activity.handler;
	}


	public static List getFolders(PelraraGalleryActivity pelraraGalleryActivity){
		return pelraraGalleryActivity.folders;
	}

	public static TextView getPreviewView(PelraraGalleryActivity pelraraGalleryActivity){
		return pelraraGalleryActivity.previewView;
	}

	public static ArrayList getPreviewImages(PelraraGalleryActivity pelraraGalleryActivity){
		return pelraraGalleryActivity.previewImages;
	}

	public static int getContentType(PelraraGalleryActivity pelraraGalleryActivity){
		return pelraraGalleryActivity.contentType;
	}

	public static List getMediaNames(PelraraGalleryActivity pelraraGalleryActivity){
		return pelraraGalleryActivity.mediaNames;
	}

	public static File setCurrentDir(PelraraGalleryActivity pelraraGalleryActivity,File file){
		pelraraGalleryActivity.currentDir = file;
		return file;
	}

	public static HashSet getScannedPaths(PelraraGalleryActivity pelraraGalleryActivity){
		return pelraraGalleryActivity.scannedPaths;
	}

}
