/*
 * Gathers photos, sounds and videos for a PublicReportBO. Each launch method starts a camera,
 * recorder or picker with startActivityForResult. The caller's onActivityResult then passes the
 * result to the matching *Result method, which checks the returned paths, compresses, watermarks
 * or renames images, updates the media store, appends MultimediaBO items to the report and
 * refreshes the grid. The same instance must live from launch to result, because takePhoto records
 * picPath and photoTime, and addPhotoResult and getPicTakeLocalPath compare them with the newest
 * MediaStore image; saveInstanceState and restoreInstanceState carry both across recreation.
 * Remove and delete methods undo additions and keep the stage-2 add counters in step, and
 * initSpinners binds the event-type and region spinners from EventTypeDAO to the report's fields.
 */
package cn.com.pelrara.publicinspect.report.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.egovagallery.MultiImageSelector;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.CameraActivity;
import cn.com.pelrara.publicinspect.multimedia.FileMusicPickerActivity;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspect.multimedia.MusicPickerActivity;
import cn.com.pelrara.publicinspect.multimedia.SoundRecorderActivity;
import cn.com.pelrara.publicinspect.DeletePhotoOnClickListener;
import cn.com.pelrara.publicinspect.DeleteSoundOnClickListener;
import cn.com.pelrara.publicinspect.DeleteVideoOnClickListener;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.RegularExpression;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.eventtype.EventTypeDAO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 上报时图片、声音、视频相关的公共方法.
 */
public class ReportMediaUtil
{
	/**
	 * Request codes passed to startActivityForResult; the caller's onActivityResult must route
	 * them back to addPhotoResult, addSoundResult or addVideoResult.
	 */
	public static final int TAKE_PHOTO_FROM_CAMERA = 1;
	public static final int ADD_PHOTO = 2;
	public static final int RECORD_SOUND = 3;
	public static final int ADD_SOUND = 4;
	/**
	 * Unlike the other codes, this value is the generated resource ID of R.layout.mapfragment
	 * rather than a small literal.
	 */
	public static final int MAP_LOCATION = R.layout.mapfragment;
	public static final int TAKE_VIDEO_FROM_CAMERA = 10;
	/**
	 * The multi-image selector in addVideo always answers with ADD_VIDEO, and addVideoResult reads
	 * the selector's parcelables only when requestCode equals this value.
	 */
	public static final int ADD_VIDEO = 11;
	/**
	 * Target file of the last system-camera capture. It is saved and restored with the instance
	 * state so the result can still be matched after the activity is recreated.
	 */
	private String picPath = "";
	/**
	 * Time in ms just after the system camera was launched; 0 means no capture is pending. It is
	 * used to tell a fresh MediaStore entry from an older one.
	 */
	private long photoTime = 0;
	public static final int REQUEST_LOCATE = 100;
	public static int REQUEST_TOMYCASE = 101;
	public static final int EXTEND_ROAD_SELECT = 31;
	/**
	 * Only saved and restored here, under the key "currentButtonIndex".
	 */
	private int currentButtonIndex = 0;
	/**
	 * 统计列表中文件已不存在的媒体数量.<br>
	 * @param mediaList	媒体文件列表
	 */
	public int getUnExistsMedia(ArrayList<MultimediaBO> mediaList)
	{
		// Each item's file path is checked on disk at call time. An empty list gives 0, and a list
		// of three whose second file was deleted gives 1.
		int count = 0;
		for (int i = 0; i < mediaList.size(); i++)
		{
			MultimediaBO media = mediaList.get(i);
			File f = new File(media.getFile());
			if (!f.exists())
			{
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Same as takePhoto(activity, requestCode, true).
	 */
	public void takePhoto(Activity activity, int requestCode)
	{
		takePhoto(activity, requestCode, true);
	}
	
	/**
	 * With the built-in camera, the result comes back as a "photos" string list extra. With the
	 * system camera, the photo is written to picPath, which is named from the current time in the
	 * form yyyyMMddHHmmss.jpg under the picture root.
	 */
	public void takePhoto(Activity activity, int requestCode, boolean fromBeginning)
	{
		if (SysConfig.isUsePelraraCamera())
		{
			Intent cameraIntent = new Intent();
			cameraIntent.setClass(activity, CameraActivity.class);
			// On this path picPath and photoTime are left as they were, and addPhotoResult takes
			// the result from the "photos" extra instead.
			cameraIntent.putExtra("photoDir", SysConfig.getPicRoot());
			activity.startActivityForResult(cameraIntent, requestCode);
		}
		else
		{
			Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra("return-data", false);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			// The name has 14 digits of second-level time plus ".jpg", so two captures in the same
			// second share one target file.
			picPath = SysConfig.getPicRoot() + dateFormat.format(new Date()) + ".jpg";
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
			activity.startActivityForResult(cameraIntent, requestCode);
			// This is set after launch, so any image the camera saves later has a lastModified
			// greater than photoTime. addPhotoResult relies on that ordering.
			photoTime = new Date().getTime();
		}
	}
	
	public void addPhoto(Activity activity, int requestCode)
	{
		// The multi-image selector always reports back with ADD_PHOTO and ignores requestCode.
		// Only the chooser path uses requestCode.
		if (SysConfig.isUseMultiImageSelector())
		{
			MultiImageSelector.create().image().start(activity, ADD_PHOTO);
		}
		else
		{
			Intent addIntent = new Intent(Intent.ACTION_GET_CONTENT);
			addIntent.addCategory(Intent.CATEGORY_OPENABLE);
			addIntent.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(addIntent, "Add Photo"), requestCode);
		}
	}
	
	public void addVideo(Activity activity,int requestCode)
	{
		if(SysConfig.isUseMultiImageSelector()){
		   MultiImageSelector.create().video().start(activity, ADD_VIDEO);
		}else{
		   addMedia(activity, requestCode, 2);
		}
	}
	
	/**
	 * Applies a photo result to report.photoList and refreshes the grid. For
	 * TAKE_PHOTO_FROM_CAMERA with the system camera, it reconciles picPath with the newest row in
	 * the MediaStore image table, because some cameras store their own copy instead of, or as well
	 * as, EXTRA_OUTPUT. For ADD_PHOTO it compresses oversized files and renames them to a
	 * timestamp name.
	 */
	public void addPhotoResult(Activity activity, int requestCode, Intent data, PublicReportBO report, GridView photoGridView, ViewGroup panelPhoto)
	{
		// newPicPath ends as the path handed to addPhotoToList and oldPicPath as a second path to
		// rescan. On the built-in camera path both stay "".
		String newPicPath = "";
		String oldPicPath = "";
		if (requestCode == TAKE_PHOTO_FROM_CAMERA)
		{
			if (SysConfig.isUsePelraraCamera())
			{
				// A null data or a result without "photos" adds nothing. Each returned file is
				// inserted into the media store before it is listed.
				if (data != null && data.hasExtra("photos"))
				{
					ArrayList<String> photos = data.getStringArrayListExtra("photos");
					for (String photo : photos)
					{
						MultimediaTools.insertPhotoIntoSystem(photo);
						addPhotoToList(activity, photo, report);
					}
				}
			}
			else
			{
				// Sorting by _ID descending puts the most recently inserted image first.
				Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media._ID + " desc");
				String photoPath0 = "";
				if (cursor.moveToFirst())
				{
					// Column index 1 of the full default projection is read as the file path of
					// the newest row.
					photoPath0 = cursor.getString(1);
				}
				
				File target = new File(picPath);
				// The newest MediaStore image is some other existing file, so the camera may have
				// saved its own copy.
				if (null != photoPath0 && !photoPath0.equalsIgnoreCase(picPath) && new File(photoPath0).exists())
				{
					oldPicPath = photoPath0;
					File tempFile = new File(photoPath0);
					if (target.exists())
					{
						// For example, if picPath was written at t and the camera's copy at t +
						// 3000 ms, lSec is 3000, which is under 5000, so the byte lengths are then
						// compared.
						long lSec = Math.abs(tempFile.lastModified() - target.lastModified());//文件生成的时间间隔
						// The two files are treated as duplicates when the copy was written after
						// launch, or within 5000 ms of picPath, and both have the same byte
						// length. The duplicate is then removed from the media store, so only
						// picPath remains.
						if ((photoTime > 0 && (photoTime < tempFile.lastModified())) || lSec < 5000)
						{
							if (tempFile.length() == target.length())//大小一样，视为同一张照片
							{
								MultimediaTools.deletePhotoFromSystem(photoPath0);
								// With the duplicate gone there is no second file to rescan, so
								// oldPicPath is emptied.
								oldPicPath = "";
							}
						}
					}
					else
					{
						// EXTRA_OUTPUT was not written. The camera's own file is adopted only if
						// it was modified within the last 10000 ms. An older file is taken to
						// belong to an earlier capture, and the capture counts as failed.
						long lSec = Math.abs(tempFile.lastModified() - Calendar.getInstance().getTimeInMillis());
						if (lSec < 10000)//要求是10秒内生成的最新照片
						{
							// Once the camera's own file is adopted, picPath equals photoPath0, so
							// the media-store insert further down is skipped and the existing row
							// is listed.
							picPath = photoPath0;
						}
						else
						{
							Toast.makeText(activity, "拍摄照片失败.", Toast.LENGTH_LONG).show();
							return;
						}
					}
				}
				else
				{
					// The newest MediaStore image is picPath itself, or none usable exists, so the
					// capture succeeded only if picPath is on disk.
					if (!target.exists())
					{
						Toast.makeText(activity, "拍摄照片失败.", Toast.LENGTH_LONG).show();
						return;
					}
				}
				// This clears the pending-capture marker, so a later result cannot match against
				// this launch time.
				photoTime = 0;
				
				if(!"".equals(picPath)){
					//检查文件大小，如果超过限制大小，则自动压缩
					if (!FileUtil.checkFileSize(picPath))
					{
						Toast.makeText(activity, "您拍摄的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。", Toast.LENGTH_LONG).show();
						Logger.debug("[ReportUtil]", "[addPhotoResult]拍摄的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。");
						// The file is compressed in place: source and destination are both
						// picPath. On failure nothing is added to the report.
						if(!MultimediaTools.resizePic(picPath, picPath, SysConfig.getPhotoWidtHeigth())){
							Toast.makeText(activity, "压缩图片失败.", Toast.LENGTH_LONG).show();
						    Logger.debug("[ReportUtil]", "[addPhotoResult]压缩图片失败, picPath=" + picPath);
						    return;
						}
					}
				}
				
				// A watermark failure is only logged. The photo is still added.
				if (!MultimediaTools.doWatermark(picPath))
				{
					Logger.debug("[ReportUtil]", "[addPhotoResult]增加水印失败, picPath=" + picPath);
				}
				// This default applies when picPath is already the newest MediaStore row; the
				// check below replaces it when it is not.
				newPicPath = photoPath0;
				// If picPath differs from the MediaStore row, it was not indexed yet, so it is
				// inserted before it is listed.
				if (!picPath.equalsIgnoreCase(photoPath0))
				{
					MultimediaTools.insertPhotoIntoSystem(picPath);
					newPicPath = picPath;
				}
				// addPhotoToList can still refuse the path if the file is missing or already
				// listed, and it shows its own toast when it does.
				addPhotoToList(activity, newPicPath, report);
			}
			
			// Both the listed file and the replaced or removed one are rescanned. Any failure is
			// ignored because the report list has already been updated.
			try
			{
				MultimediaTools.refreshMediaFile(newPicPath);
				// oldPicPath is non-empty only when the camera's separate copy was kept, so both
				// files are rescanned in that case.
				if (!oldPicPath.equals(newPicPath))
				{
					MultimediaTools.refreshMediaFile(oldPicPath);
				}
			}
			catch (Exception e)
			{
				// 刷新媒体库失败时忽略
			}
		}
		else if (requestCode == ADD_PHOTO)
		{
			List<String> photos = new ArrayList<String>();
			if (SysConfig.isUseMultiImageSelector())
			{
				// The selector returns ImageBo parcelables under "photos". Only their local paths
				// are used.
				List<GalleryActivity.ImageBo> imageBos = data.getParcelableArrayListExtra("photos");
				// On this path data is read without a null check, so the selector must always
				// return an intent that carries the "photos" list.
				for (int i = 0; i < imageBos.size(); i++)
				{
					photos.add(imageBos.get(i).localPath);
				}
			}
			else
			{
				Uri dataURI = data.getData();
				if (dataURI == null)
				{
					Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
					return;
				}
				// The single chooser result is resolved to a filesystem path, and a URI that
				// cannot be mapped stops the method before anything is listed.
				String path = FileUtil.uriToPath(activity, dataURI, null);
				if (path == null)
				{
					Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
					return;
				}
				photos.add(path);
			}
			
			for (int i = 0; i < photos.size(); i++)
			{
				String path = photos.get(i);
				//检查文件大小，如果超过限制大小，则自动压缩
				if (!FileUtil.checkFileSize(path))
				{
					Toast.makeText(activity, "您选择的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。", Toast.LENGTH_LONG).show();
					Logger.debug("[ReportUtil]", "[addPhotoResult]选择的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。");
					// If in-place compression fails, for example because the picked file cannot be
					// written, the decoded bitmap is copied to DIR_ADD_MEDIA as <millis><original
					// name>, and that copy is compressed instead. If copyImage fails, the
					// original, uncompressed path is kept.
					if (!MultimediaTools.resizePic(path, path, SysConfig.getPhotoWidtHeigth()))
					{
						File f = new File(path);
						Date date = new Date();
						// For example, a picked IMG_1.jpg at millisecond 123456 is copied as
						// DIR_ADD_MEDIA followed by "123456IMG_1.jpg". The copy goes through a
						// decoded Bitmap rather than a byte copy.
						String strPath = Directory.DIR_ADD_MEDIA.toString() + date.getTime() + f.getName();
						Bitmap bmp = BitmapFactory.decodeFile(path);
						if (FileUtil.copyImage(bmp, strPath))
						{
							if (!MultimediaTools.resizePic(strPath, strPath, SysConfig.getPhotoWidtHeigth()))
							{
								Toast.makeText(activity, "压缩图片失败！", Toast.LENGTH_LONG).show();
								Logger.debug("[ReportUtil]", "[addPhotoResult]压缩图片失败, strPath=" + strPath);
								return;
							}
							else
							{
								path = strPath;
							}
						}
					}
				}
				
				// From here on, path is either the picked file or its compressed copy under
				// DIR_ADD_MEDIA.
				File sourFile = new File(path);
				
				//文件名已是日期格式的不再处理
				String fileName = sourFile.getName();
				// A name without a dot is used whole. The base name before the last dot is
				// tested against the yyyyMMddHHmmss pattern, so files already renamed by this code
				// are left as they are.
				int dotIndex = fileName.lastIndexOf(".");
				String preName = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
				if (!RegularExpression.isDateyyMMddHHmmss(preName))
				{
					// Files whose base name is already a timestamp skip both the watermark and the
					// rename, so a photo handled once before is not processed again.
					if (!MultimediaTools.doWatermark(path))
					{
						Logger.debug("[ReportUtil]", "[addPhotoResult]增加水印失败, strPath=" + path);
					}
					
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
					String newFileName = dateFormat.format(new Date());
					String newPath = path;
					// When the path has no dot at all, newPath stays equal to path.
					if (path.indexOf(".") >= 0)
					{
						// The file keeps its directory and extension, and the base name becomes
						// the current time. For example, a picked IMG_1.jpg becomes
						// <yyyyMMddHHmmss>.jpg in the same folder. Two renames within the same
						// second would produce the same name.
						newPath = sourFile.getParent() + "/" + newFileName + path.substring(path.lastIndexOf("."), path.length());
					}
					
					// When the rename succeeds, the media store entry is moved along with the
					// file: the old path is removed and the new path is inserted.
					if (sourFile.renameTo(new File(newPath)))
					{
						// The media-store entry follows the rename. If renameTo fails, path keeps
						// the old name and that file is listed unchanged.
						MultimediaTools.deletePhotoFromSystem(path);
						MultimediaTools.insertPhotoIntoSystem(newPath);
						path = newPath;
					}
				}
				
				newPicPath = path;
				// Each picked file is listed on its own, so one missing or duplicate entry only
				// shows a toast and the loop carries on with the next.
				addPhotoToList(activity, newPicPath, report);
				
				try
				{
					MultimediaTools.refreshMediaFile(newPicPath);
					if (!path.equals(newPicPath))
					{
						MultimediaTools.refreshMediaFile(path);
					}
				}
				catch (Exception e)
				{
					// 刷新媒体库失败时忽略
				}
			}
		}
		// The panel is shown only once the photo, sound and video lists hold more than one item in
		// total. It is never hidden here.
		if ((report.getVideoList().size() + report.getSoundList().size() + report.getPhotoList().size() > 1) && panelPhoto.getVisibility() == View.GONE)
		{
			panelPhoto.setVisibility(View.VISIBLE);
		}
		((BaseAdapter) photoGridView.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Adds a photo path to the report unless the file is missing or the path is already listed.
	 * Each case shows its own toast. In stage 2, photoAddListCount is increased, and removePhoto
	 * decreases it again.
	 */
	private static void addPhotoToList(Activity activity, String photoPath, PublicReportBO report)
	{
		if (!new File(photoPath).exists())
		{
			Toast.makeText(activity, R.string.report_photo_not_exist, Toast.LENGTH_SHORT).show();
			return;
		}
		else if (report.isPhotoInList(photoPath))
		{
			Toast.makeText(activity, R.string.report_photo_in_list, Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{
			// Type 0 marks a photo; addSoundToList uses 1 and addVideoResult uses 2.
			MultimediaBO media = new MultimediaBO(photoPath, 0, true);
			if (report.getStage() == 2)
			{
				report.setPhotoAddListCount(report.getPhotoAddListCount() + 1);
			}
			report.getPhotoList().add(media);
			return;
		}
	}
	
	/**
	 * The keys must match those read in restoreInstanceState.
	 */
	public void saveInstanceState(Bundle outState)
	{
		outState.putString("picPath", picPath);
		outState.putLong("photoTime", photoTime);
		outState.putInt("currentButtonIndex", currentButtonIndex);
	}
	
	public void restoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// A missing key yields null, which is reset to "", because later code calls methods on
			// picPath.
			picPath = savedInstanceState.getString("picPath");
			if (picPath == null)
			{
				picPath = "";
			}
			// A bundle without this key gives 0, which means no capture is pending.
			photoTime = savedInstanceState.getLong("photoTime", 0);
			
			currentButtonIndex = savedInstanceState.getInt("currentButtonIndex", 0);
		}
	}
	
	/**
	 * type 0 is image, 1 is audio and 2 is video. Any other value falls back to image. A missing
	 * chooser target or another launch error is logged and shown as a toast instead of being
	 * thrown.
	 */
	public void addMedia(BaseFragment fragment, int requestCode, int type)
	{
		String strType = "image/*";
		String title = "Add Photo";
		switch (type)
		{
			case 0:
				strType = "image/*";
				title = "Add Photo";
				break;
			case 1:
				strType = "audio/*";
				title = "Add Sound";
				break;
			case 2:
				strType = "video/*";
				title = "Add Video";
				break;
		}
		
		try
		{
			Intent it = new Intent(Intent.ACTION_GET_CONTENT);
			it.addCategory(Intent.CATEGORY_OPENABLE);
			it.setType(strType);
			// Because the fragment starts the chooser, the result arrives in the fragment's
			// onActivityResult, not the activity's.
			fragment.startActivityForResult(Intent.createChooser(it, title), requestCode);
		}
		catch (Exception e)
		{
			Logger.error("[ReportUtil]", "[addMedia]type=" + type, e);
			Toast.makeText(fragment.getActivity(), "操作失败.", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Activity variant of the fragment overload above, with the same type mapping and error
	 * handling.
	 */
	public void addMedia(Activity activity, int requestCode, int type)
	{
		String strType = "image/*";
		String title = "Add Photo";
		switch (type)
		{
			case 0:
				strType = "image/*";
				title = "Add Photo";
				break;
			case 1:
				strType = "audio/*";
				title = "Add Sound";
				break;
			case 2:
				strType = "video/*";
				title = "Add Video";
				break;
		}
		
		try
		{
			Intent it = new Intent(Intent.ACTION_GET_CONTENT);
			it.addCategory(Intent.CATEGORY_OPENABLE);
			it.setType(strType);
			// Here the result arrives in the activity's onActivityResult under the given
			// requestCode.
			activity.startActivityForResult(Intent.createChooser(it, title), requestCode);
		}
		catch (Exception e)
		{
			Logger.error("[ReportUtil]", "[addMedia]type=" + type, e);
			Toast.makeText(activity, "操作失败.", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * If the built-in gallery cannot be started, the photo picker from addPhoto is used with the
	 * same requestCode.
	 */
	public void addPhotoFromPelraraGallery(Activity activity, int requestCode)
	{
		try
		{
			Intent intent = new Intent(activity, PelraraGalleryActivity.class);
			intent.putExtra("IS_ALLOW_ORIGINAL_PIC", true);
			activity.startActivityForResult(intent, requestCode);
		}
		catch (Exception e)
		{
			Logger.error("[ReportUtil]", "打开智信图库异常，尝试打开系统图库选择照片。", e);
			// The fallback runs only when starting PelraraGalleryActivity throws. A result that
			// comes back empty later is not retried here.
			addPhoto(activity, requestCode);
		}
	}
	
	/**
	 * The result always comes back as RECORD_SOUND. The built-in recorder is used when configured;
	 * otherwise any app that can supply "audio/amr" content is used.
	 */
	public void recordSound(Activity activity)
	{
		if (SysConfig.isUsePelraraRecorder())
		{
			Intent soundCaptureIntent = new Intent();
			soundCaptureIntent.setClass(activity, SoundRecorderActivity.class);
			activity.startActivityForResult(soundCaptureIntent, RECORD_SOUND);
		}
		else
		{
			Intent soundCaptureIntent = new Intent(Intent.ACTION_GET_CONTENT);
			// The generic picker is asked only for "audio/amr" content and is launched without a
			// chooser.
			soundCaptureIntent.setType("audio/amr");
			activity.startActivityForResult(soundCaptureIntent, RECORD_SOUND);
		}
		
	}
	
	/**
	 * Although the action is GET_CONTENT, the explicit class means FileMusicPickerActivity always
	 * handles it.
	 */
	public void addSound(Activity activity)
	{
		Intent addSoundIntent = new Intent(Intent.ACTION_GET_CONTENT);
		addSoundIntent.setClass(activity, FileMusicPickerActivity.class);
		activity.startActivityForResult(addSoundIntent, ADD_SOUND);
	}
	
	/**
	 * Accepts either a single URI from getData or, when no URI is present, a String list under
	 * MusicPickerActivity.SOUNDS_LIST. A null data does nothing. Any exception while reading the
	 * result, such as a missing list, becomes a single toast.
	 */
	public void addSoundResult(Activity activity, int requestCode, Intent data, PublicReportBO report, GridView soundGridView, ViewGroup panelSound)
	{
		try
		{
			if (data != null)
			{
				Uri dataURI = data.getData();
				if (dataURI == null)
				{
					@SuppressWarnings("unchecked")
					List<String> list = (List<String>) data.getSerializableExtra(MusicPickerActivity.SOUNDS_LIST);
					// An empty list adds nothing and shows no toast.
					if (!list.isEmpty())
					{
						for (String sPath : list)
						{
							addSoundToList(activity, report, sPath, soundGridView, panelSound);
						}
					}
				}
				else
				{
					// If the URI cannot be resolved, the null path makes the File constructor in
					// addSoundToList throw, and the catch below shows the toast.
					String strFileName = FileUtil.uriToPath(activity, dataURI);
					addSoundToList(activity, report, strFileName, soundGridView, panelSound);
				}
			}
		}
		catch (Exception ex)
		{
			Toast.makeText(activity, R.string.report_add_file_exception, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same rules as addPhotoToList, but for sounds. This method also refreshes the sound grid
	 * itself and shows the panel once the three lists hold more than one item in total.
	 */
	private static void addSoundToList(Activity activity, PublicReportBO report, String soundPath, GridView soundGridView, ViewGroup panelSound)
	{
		if (!new File(soundPath).exists())
		{
			Toast.makeText(activity, R.string.report_sound_not_exist, Toast.LENGTH_SHORT).show();
			return;
		}
		else if (report.isSoundInList(soundPath))
		{
			Toast.makeText(activity, R.string.report_sound_in_list, Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{
			if (report.getStage() == 2)
			{
				report.setSoundAddListCount(report.getSoundAddListCount() + 1);
			}
			// Type 1 marks a sound. Unlike addPhotoToList, the stage-2 counter is raised before
			// the item is added, although the end result is the same.
			MultimediaBO media = new MultimediaBO(soundPath, 1, true);
			report.getSoundList().add(media);
			if ((report.getVideoList().size() + report.getSoundList().size() + report.getPhotoList().size() > 1) && panelSound.getVisibility() == View.GONE)
			{
				panelSound.setVisibility(View.VISIBLE);
			}
			((BaseAdapter) soundGridView.getAdapter()).notifyDataSetChanged();
			return;
		}
	}
	
	public void takeVideo(Activity activity)
	{
		// Quality 0 requests the low-quality setting. The duration limit is given in seconds, so
		// recording stops after 30 s.
		Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		
		//视频质量：0 为低质量
		takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		
		//录像时间限制
		takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
		// The result always comes back as TAKE_VIDEO_FROM_CAMERA, whatever the caller uses for
		// other requests.
		activity.startActivityForResult(takeVideoIntent, TAKE_VIDEO_FROM_CAMERA);
	}
	
	/**
	 * Gathers the returned video paths from the selector list, a "videos" string list, or a single
	 * URI. It then adds each path that exists, is not listed yet and is not too long.
	 */
	public void addVideoResult(Activity activity, int requestCode, Intent data, PublicReportBO report, GridView videoGridView, ViewGroup panelVideo)
	{
		// Despite its name, this list collects the video paths to add.
		List<String> photos = new ArrayList<String>();
		if (SysConfig.isUseMultiImageSelector() && requestCode==ADD_VIDEO)
		{
			List<GalleryActivity.ImageBo> imageBos = data.getParcelableArrayListExtra("photos");
			for(int i = 0; i < imageBos.size(); i++)
			{
				photos.add(imageBos.get(i).localPath);
			}
		}
		else
		{
			if (data != null && data.hasExtra("videos"))
			{
				 ArrayList<String> videos = data.getStringArrayListExtra("videos");
				  for (String video : videos)
				  {
					   // Videos from a "videos" list are inserted into the media store before they
					   // are checked or listed.
					   MultimediaTools.insertVideoIntoSystem(video);
					   photos.add(video);
				  }
			}
			else
			{
				// This branch needs a non-null data carrying a URI, the case for both the camera
				// and the generic picker.
				String srcPath = FileUtil.uriToPath(activity, data.getData());
				String type_ = data.getType();
				if (type_ == null)
				{
					type_ = data.resolveType(activity);
				}
				// A result from ADD_VIDEO is accepted only if its MIME type contains "video". A
				// camera result is accepted without checking the type.
				if (requestCode == TAKE_VIDEO_FROM_CAMERA || (requestCode == ADD_VIDEO && type_.contains("video")))
				{
					photos.add(srcPath);
				}
				else
				{
					Toast.makeText(activity, R.string.report_media_type_wrong, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		for (int i = 0; i < photos.size(); i++)
		{
			String poPath = photos.get(i);
			// A same-named file in the app's cache folder is preferred over the returned path.
			String coPath = Environment.getExternalStorageDirectory().getPath() + "/publicinspect" + "/cache/" + new File(poPath).getName();
			String recordPath = poPath;
			if (new File(coPath).exists())
			{
				recordPath = coPath;
			}
			
			if (null != recordPath && new File(recordPath).exists())
			{
				if (report.isVideoInList(recordPath))
				{
					Toast.makeText(activity, R.string.report_video_in_list, Toast.LENGTH_SHORT).show();
				}
				else if (FileUtil.getVideoDuration(recordPath) / 1000 / 60 > 5)
				{
					Toast.makeText(activity, R.string.report_video_too_long, Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (report.getStage() == 2)
					{
						report.setVideoAddListCount(report.getVideoAddListCount() + 1);
					}
					int size = report.getVideoList().size();
					// With one item in the list, the new video goes in front of it. Otherwise it
					// is inserted before the current last item, which always stays last.
					if (size == 1)
					{
						report.getVideoList().add(0, new MultimediaBO(recordPath, 2, true));
					}
					else
					{
						// 新视频插在最后一项之前
						MultimediaBO m = report.getVideoList().get(size - 1);
						report.getVideoList().remove(size - 1);
						report.getVideoList().add(new MultimediaBO(recordPath, 2, true));
						report.getVideoList().add(m);
					}
				}
			}
			else
			{
				Toast.makeText(activity, R.string.report_video_not_exist, Toast.LENGTH_SHORT).show();
			}
			
			// This runs for every path, including rejected ones. Failures are ignored.
			try
			{
				// The rescan uses recordPath, so when the cache copy was chosen it is that copy
				// that gets rescanned.
				MultimediaTools.refreshMediaFile(recordPath);
			}
			catch (Exception e)
			{
				// 刷新媒体库失败时忽略
			}
		}
		
		if ((report.getVideoList().size() + report.getSoundList().size() + report.getPhotoList().size() > 1) && panelVideo.getVisibility() == View.GONE)
		{
			panelVideo.setVisibility(View.VISIBLE);
		}
		((BaseAdapter) videoGridView.getAdapter()).notifyDataSetChanged();
	}
	
	public void removePhoto(PublicReportBO report, GridView photoGridView, int position)
	{
		// The grid's adapter must be a BaseAdapter, or this cast throws.
		removePhoto(report, (BaseAdapter) photoGridView.getAdapter(), position);
	}
	
	/**
	 * In stage 2, this decreases the count that the add methods increase. position must be a valid
	 * index into the photo list.
	 */
	public void removePhoto(PublicReportBO report, BaseAdapter adapter, int position)
	{
		// In stage 2 the counter is lowered on every removal, whichever photo sits at position.
		if (report.getStage() == 2)
		{
			report.setPhotoAddListCount(report.getPhotoAddListCount() - 1);
		}
		report.getPhotoList().remove(position);
		adapter.notifyDataSetChanged();
	}
	
	public void deletePhoto(Activity activity, PublicReportBO report, GridView photoGridView, int position)
	{
		// position must be valid here too, because the item is read before any check.
		MultimediaBO multimedia = report.getPhotoList().get(position);
		// Media that is still uploading for this report cannot be deleted. Otherwise deletion
		// waits for the user to confirm in the dialog.
		if (!MultimediaBO.canMediaBeDeleted(report.getUniqueID(), multimedia.getFile()))
		{
			Toast.makeText(activity, "此图片正在上传，暂时无法删除", Toast.LENGTH_LONG).show();
		}
		else
		{
			// The photo is removed only by DeletePhotoOnClickListener when the positive button is
			// pressed. The null negative listener just lets the dialog close.
			new AlertDialog.Builder(activity).setTitle(R.string.report_photo_delete_dialog_title).setMessage(R.string.report_photo_delete_dialog_msg).setPositiveButton(R.string.button_positive, new DeletePhotoOnClickListener(this, report, position, photoGridView)).setNegativeButton(R.string.button_negative, null).show();
		}
	}
	
	public void removeSound(PublicReportBO report, GridView soundGridView, int position)
	{
		removeSound(report, (BaseAdapter) soundGridView.getAdapter(), position);
	}
	
	/**
	 * Sound counterpart of removePhoto, with the same stage-2 count rule.
	 */
	public void removeSound(PublicReportBO report, BaseAdapter adapter, int position)
	{
		if (report.getStage() == 2)
		{
			report.setSoundAddListCount(report.getSoundAddListCount() - 1);
		}
		report.getSoundList().remove(position);
		adapter.notifyDataSetChanged();
	}
	
	public void deleteSound(Activity activity, PublicReportBO report, GridView soundGridView, int position)
	{
		MultimediaBO multimedia = report.getSoundList().get(position);
		if (!MultimediaBO.canMediaBeDeleted(report.getUniqueID(), multimedia.getFile()))
		{
			Toast.makeText(activity, "此声音正在上传，暂时无法删除", Toast.LENGTH_LONG).show();
		}
		else
		{
			// Same flow as deletePhoto, except the listener also receives the activity.
			new AlertDialog.Builder(activity).setTitle(R.string.report_sound_delete_dialog_title).setMessage(R.string.report_sound_delete_dialog_msg).setPositiveButton(R.string.button_positive, new DeleteSoundOnClickListener(this, report, position, activity, soundGridView)).setNegativeButton(R.string.button_negative, null).show();
		}
	}
	
	public void removeVideo(PublicReportBO report, GridView videoGridView, int position)
	{
		removeVideo(report, (BaseAdapter) videoGridView.getAdapter(), position);
	}
	
	/**
	 * Video counterpart of removePhoto, with the same stage-2 count rule.
	 */
	public void removeVideo(PublicReportBO report, BaseAdapter adapter, int position)
	{
		if (report.getStage() == 2)
		{
			report.setVideoAddListCount(report.getVideoAddListCount() - 1);
		}
		report.getVideoList().remove(position);
		adapter.notifyDataSetChanged();
	}
	
	public void deleteVideo(Activity activity, PublicReportBO report, GridView videoGridView, int position)
	{
		MultimediaBO multimedia = report.getVideoList().get(position);
		if (!MultimediaBO.canMediaBeDeleted(report.getUniqueID(), multimedia.getFile()))
		{
			Toast.makeText(activity, "此视频正在上传，暂时无法删除", Toast.LENGTH_LONG).show();
		}
		else
		{
			// Same flow as deleteSound, but for the video list.
			new AlertDialog.Builder(activity).setTitle(R.string.report_video_delete_dialog_title).setMessage(R.string.report_video_delete_dialog_msg).setPositiveButton(R.string.button_positive, new DeleteVideoOnClickListener(this, report, position, activity, videoGridView)).setNegativeButton(R.string.button_negative, null).show();
		}
	}
	
	/**
	 * Connects the main-type and sub-type spinners to the report. Choosing a main type reloads the
	 * sub types and tries to reselect report.subTypeID. countiesSpinner and arrayName are not read
	 * here.
	 */
	public void initSpinners(final Activity activity, final PublicReportBO report, Spinner countiesSpinner, final Spinner mainTypeSpinner, final Spinner subTypeSpinner, String arrayName)
	{
		// The anonymous listeners below capture this one DAO instance and reuse it for every
		// sub-type lookup.
		final EventTypeDAO eventTypeDAO = new EventTypeDAO();
		
		mainTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The selected item is the HashMap row that SimpleAdapter was built from, so its
				// "ID" and "EventTypeID" keys can be read directly.
				HashMap<String, String> selectedMainType = (HashMap<String, String>) mainTypeSpinner.getSelectedItem();
				if (selectedMainType == null)
				{
					report.setMainTypeID("");
					report.setEventTypeID("");
					subTypeSpinner.setAdapter(null);
				}
				else
				{
					// Each main-type change builds a fresh sub-type adapter, so the old sub-type
					// selection is not kept.
					ArrayList<HashMap<String, String>> subTypeList = eventTypeDAO.getSubTypeList(null, selectedMainType.get("ID"));
					
					SimpleAdapter adapter = new SimpleAdapter(activity, subTypeList, R.layout.simple_spinner_item, new String[] { "Name" },//
							new int[] { android.R.id.text1 });
					
					adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
					subTypeSpinner.setAdapter(adapter);
					report.setMainTypeID(selectedMainType.get("ID"));
					report.setEventTypeID(selectedMainType.get("EventTypeID"));
					
					// report.getSubTypeID() is read here, before the sub-type listener can store a
					// new choice, so a saved sub type is picked again when it appears in the new
					// list.
					selectSpinnerItemById(subTypeSpinner, report.getSubTypeID());
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				// Only the sub-type adapter is cleared; the main type and event type IDs stored in
				// the report are kept.
				subTypeSpinner.setAdapter(null);
			}
		});
		
		subTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				HashMap<String, String> selectedSubType = (HashMap<String, String>) subTypeSpinner.getSelectedItem();
				
				if (selectedSubType == null)
				{
					report.setSubTypeID("");
				}
				else
				{
					report.setSubTypeID(selectedSubType.get("ID"));
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				subTypeSpinner.setAdapter(null);
				// Unlike the main-type case, losing the sub-type selection also clears the stored
				// sub type ID.
				report.setSubTypeID("");
			}
		});
		
		// The main-type list is built only once. A repeated call just replaces the listeners and
		// keeps the current adapter and selection.
		if (mainTypeSpinner.getAdapter() == null)
		{
			// Each row carries "ID", "Name" and "EventTypeID", and only "Name" is shown in the
			// spinner.
			ArrayList<HashMap<String, String>> list = EventTypeDAO.getTypeList("MainType", new String[] { "ID", "Name", "EventTypeID" }, "");
			SimpleAdapter mainTypeAdapter = new SimpleAdapter(activity, list, R.layout.simple_spinner_item, new String[] { "Name" }, new int[] { android.R.id.text1 });
			mainTypeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			mainTypeSpinner.setAdapter(mainTypeAdapter);
			
			// This restores a main type saved in the report. When it matches, the main-type
			// listener then rebuilds the sub types for it.
			selectSpinnerItemById(mainTypeSpinner, report.getMainTypeID());
		}
	}
	
	/**
	 * Same as the overload above, plus the district and the street and community spinners.
	 */
	public void initSpinners(final Activity activity, final PublicReportBO report, Spinner countiesSpinner, final Spinner mainTypeSpinner, final Spinner subTypeSpinner, final Spinner streetSpinner, final Spinner communitySpinner, String arrayName)
	{
		final EventTypeDAO eventTypeDAO = new EventTypeDAO();
		
		// The two type listeners and the main-type setup below behave exactly as in the shorter
		// overload; only the region handling after them is new.
		mainTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				HashMap<String, String> selectedMainType = (HashMap<String, String>) mainTypeSpinner.getSelectedItem();
				if (selectedMainType == null)
				{
					report.setMainTypeID("");
					report.setEventTypeID("");
					subTypeSpinner.setAdapter(null);
				}
				else
				{
					ArrayList<HashMap<String, String>> subTypeList = eventTypeDAO.getSubTypeList(null, selectedMainType.get("ID"));
					
					SimpleAdapter adapter = new SimpleAdapter(activity, subTypeList, R.layout.simple_spinner_item, new String[] { "Name" },//
							new int[] { android.R.id.text1 });
					
					adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
					subTypeSpinner.setAdapter(adapter);
					report.setMainTypeID(selectedMainType.get("ID"));
					report.setEventTypeID(selectedMainType.get("EventTypeID"));
					
					selectSpinnerItemById(subTypeSpinner, report.getSubTypeID());
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				subTypeSpinner.setAdapter(null);
			}
		});
		
		subTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				HashMap<String, String> selectedSubType = (HashMap<String, String>) subTypeSpinner.getSelectedItem();
				
				if (selectedSubType == null)
				{
					report.setSubTypeID("");
				}
				else
				{
					report.setSubTypeID(selectedSubType.get("ID"));
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				subTypeSpinner.setAdapter(null);
				report.setSubTypeID("");
			}
		});
		
		if (mainTypeSpinner.getAdapter() == null)
		{
			ArrayList<HashMap<String, String>> list = EventTypeDAO.getTypeList("MainType", new String[] { "ID", "Name", "EventTypeID" }, "");
			SimpleAdapter mainTypeAdapter = new SimpleAdapter(activity, list, R.layout.simple_spinner_item, new String[] { "Name" }, new int[] { android.R.id.text1 });
			mainTypeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			mainTypeSpinner.setAdapter(mainTypeAdapter);
			
			selectSpinnerItemById(mainTypeSpinner, report.getMainTypeID());
		}
		
		// This must run before the region lists are queried, so that the base data exists.
		eventTypeDAO.checkRegionInDB(activity);//校验基础数据是否初始化
		ArrayList<HashMap<String, String>> counties = eventTypeDAO.getDistrictList();
		// A null or empty district list leaves report.district as it was.
		if (counties != null && counties.size() > 0)
		{
			// The report's district is always the first district returned. The counties spinner is
			// not used.
			report.setDistrict(counties.get(0).get("Name"));
		}
		
		// Like the main types, the street list is built only when the spinner has no adapter yet.
		if (streetSpinner.getAdapter() == null)
		{
			ArrayList<HashMap<String, String>> streetList = eventTypeDAO.getStreetList("1");
			// A blank first entry with ID "" stands for no street.
			HashMap<String, String> allSelectType = new HashMap<String, String>();
			allSelectType.put("ID", "");
			allSelectType.put("Name", "");
			// The blank entry sits at index 0, so the spinner starts on it and the listener clears
			// the community list to its own blank entry.
			streetList.add(0, allSelectType);
			
			SimpleAdapter streetAdapter = new SimpleAdapter(activity, streetList, R.layout.simple_spinner_item_black, new String[] { "Name" }, new int[] { android.R.id.text1 });
			streetAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			streetSpinner.setAdapter(streetAdapter);
		}
		// The street and community listeners are set again on every call, even when the adapters
		// are kept.
		streetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				HashMap<String, String> selectedStreet = (HashMap<String, String>) streetSpinner.getSelectedItem();
				if (selectedStreet == null)
				{
					report.setStreet("");
					report.setCommunity("");
					communitySpinner.setAdapter(null);
				}
				else
				{
					// This list is built empty, so a blank street leads to a community spinner
					// that holds only the blank entry added below.
					ArrayList<HashMap<String, String>> subTypeList = new ArrayList<HashMap<String, String>>();
					
					// A blank street ID means no community list is loaded, so only the blank entry
					// is offered.
					if (!TextUtils.isEmpty(selectedStreet.get("ID")))
					{
						subTypeList = eventTypeDAO.getCommunityList("1", selectedStreet.get("ID"));
					}
					
					HashMap<String, String> allSelectType = new HashMap<String, String>();
					allSelectType.put("ID", "");
					allSelectType.put("Name", "");
					subTypeList.add(0, allSelectType);
					
					SimpleAdapter adapter = new SimpleAdapter(activity, subTypeList, R.layout.simple_spinner_item_black, new String[] { "Name" },//
							new int[] { android.R.id.text1 });
					
					adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
					communitySpinner.setAdapter(adapter);
					// The report stores the street's Name, not its ID; the community is then set
					// by the community listener once its new adapter selects an item.
					report.setStreet(selectedStreet.get("Name"));
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				// The stored street and community names in the report are kept here.
				communitySpinner.setAdapter(null);
			}
		});
		communitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				HashMap<String, String> selectedCom = (HashMap<String, String>) communitySpinner.getSelectedItem();
				if (selectedCom == null)
				{
					report.setCommunity("");
				}
				else
				{
					// As with streets, the community's Name is stored, and the blank entry stores
					// "".
					report.setCommunity(selectedCom.get("Name"));
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				communitySpinner.setAdapter(null);
				report.setCommunity("");
			}
		});
	}
	
	 /**
	  * Returns true only when the current selection already has this ID. When a matching item is
	  * found at another position, it is selected, but the method still returns false. A null or ""
	  * id changes nothing. Every item must be a map with a non-null "ID".
	  */
	 static boolean selectSpinnerItemById(Spinner spinner, String id)
	{
		if (id == null || "".equals(id))
		{
			return false;
		}
		
		HashMap<String, String> selectedItem = (HashMap<String, String>) spinner.getSelectedItem();
		if (selectedItem != null && selectedItem.get("ID").equals(id))
		{
			return true;
		}
		
		if (spinner.getAdapter() == null || spinner.getAdapter().getCount() <= 0)
		{
			return false;
		}
		
		// For example, with items whose IDs are [a, b, c], "b" requested and "a" selected,
		// setSelection(1) is called and false is returned.
		for (int i = 0; i < spinner.getAdapter().getCount(); i++)
		{
			HashMap<String, String> item = (HashMap<String, String>) spinner.getAdapter().getItem(i);
			if (item.get("ID").equals(id))
			{
				spinner.setSelection(i);
				return false;
			}
		}
		return false;
	}
	 
	 /**
	  * 获取拍摄照片的路径.<br>
	  * @param activity 
	  */
	 public String getPicTakeLocalPath(Activity activity)
	 {
		 // Repeats the system-camera checks of addPhotoResult but returns the resulting path
		 // instead of listing it, with no watermark and no rescan. A null return means the capture
		 // or the compression failed, and a toast has already been shown.
		 String picTakeLocalPath = null;
		 
	     Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media._ID + " desc");
	     String photoPath0 = "";
	     
	     if (cursor.moveToFirst())
	     {
	    	 photoPath0 = cursor.getString(1);
	     }
		
		 File target = new File(picPath);
		
		 if (null != photoPath0 && !photoPath0.equalsIgnoreCase(picPath) && (new File(photoPath0)).exists())
		 {
			 File tempFile = new File(photoPath0);
			 if (target.exists())
			 {
				 long lSec = Math.abs(tempFile.lastModified() - target.lastModified());//文件生成的时间间隔
				 // Because && binds tighter than ||, this test is the same as the parenthesised
				 // one in addPhotoResult.
				 if (photoTime > 0 && (photoTime < tempFile.lastModified()) || lSec < 5000)
				 {
					 if (tempFile.length() == target.length())//大小一样，视为同一张照片
					 {
						 // Unlike addPhotoResult, no replaced path is tracked here, so only the
						 // media-store entry is removed.
						 MultimediaTools.deletePhotoFromSystem(photoPath0);
					 }
				 }
			 }
			 else
			 {
				 long lSec1 = Math.abs(tempFile.lastModified() - Calendar.getInstance().getTimeInMillis());
				 //要求是10秒内生成的最新照片
				 if (lSec1 < 10000)
				 {
					 picPath = photoPath0;
				 }
				 else
				 {
					 Toast.makeText(activity, "拍摄照片失败.", Toast.LENGTH_LONG).show();
					 return picTakeLocalPath;
				 }
			 }
		 }
		 else if (!target.exists())
		 {
			 Toast.makeText(activity, "拍摄照片失败.", Toast.LENGTH_LONG).show();
			 return picTakeLocalPath;
		 }
		 // As in addPhotoResult, the pending-capture marker is cleared once a file has been
		 // settled on.
		 photoTime = 0;//清除照相时间标记
		
		 if(!"".equals(picPath))
		 {
			 //检查文件大小，如果超过限制大小，则自动压缩
			 if (!FileUtil.checkFileSize(picPath))
			 {
				 Toast.makeText(activity, "您拍摄的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。", Toast.LENGTH_LONG).show();
				 Logger.debug("[ReportUtil]", "[addPhotoResult]拍摄的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。");
				 if(!MultimediaTools.resizePic(picPath, picPath, SysConfig.getPhotoWidtHeigth()))
				 {
					 Toast.makeText(activity, "压缩图片失败.", Toast.LENGTH_LONG).show();
					 Logger.debug("[ReportUtil]", "[addPhotoResult]压缩图片失败, picPath=" + picPath);
					 return picTakeLocalPath;
				 }
			 }
		 }
		
		 // A picPath not yet in the media store is inserted, and it becomes the returned path.
		 if (!picPath.equalsIgnoreCase(photoPath0))
		 {
			 MultimediaTools.insertPhotoIntoSystem(picPath);
			 photoPath0 = picPath;
		 }
		 
		 // When picPath is already the newest MediaStore row, photoPath0 is returned unchanged.
		 picTakeLocalPath = photoPath0;
		 return picTakeLocalPath;
	 }
	 
	 /**
	  * 获取添加照片的路径.<br>
	  * 
	  * @param activity
	  */
	 public String getPicAddLocalPath(Activity activity, Intent data)
	 {
		 // Returns the picked image's path, or null after a toast when data is null, has no URI,
		 // or the URI cannot be resolved.
		 String picAddLocalPath = null;
		
		 Uri dataURI = null;
		 if (data != null)
		 {
			 dataURI = data.getData();
		 }
		 
		 if (dataURI == null)
		 {
			 Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
			 return picAddLocalPath;
		 }
		
		 // Unlike addPhotoResult, the intent's data string is passed as the third argument of
		 // uriToPath.
		 String path = FileUtil.uriToPath(activity, dataURI, data.getDataString());
		 if (path == null)
		 {
			 Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
		 }
		 else
		 {
			 picAddLocalPath = path;
		 }
		
		 return picAddLocalPath;
	 }
	 
	
}
