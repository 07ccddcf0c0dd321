/*
 * Shows a report's photos, sounds and videos in one grid of fixed-size cells with a remove button
 * on each, mapping positions to the three lists in that order. Every count and lookup reads the
 * report's lists at call time. Local photos are decoded downsampled and cached in a bitmap array,
 * photos with no local file go to ImageLoader, and videos use a media store thumbnail. The remove
 * button hands the item and this adapter to ReportMediaUtil. notifyDataSetChanged recycles the
 * cached bitmaps before resizing the cache to the photo count.
 */
package cn.com.pelrara.publicinspect.report.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.util.ReportMediaUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;

import java.io.File;

public class MediaAdapter extends BaseAdapter {
	private Context context;
	PublicReportBO report;
	/**
	 * One cached thumbnail per photo position; sounds and videos have no slot.
	 */
	private Bitmap[] bitmaps;
	private int placeholder;// 替换图片
	/**
	 * When false, getView hides the remove button on every cell, overriding the per-type choice.
	 */
	private boolean showDeleteImg = true;
	/**
	 * -1 means no cell is highlighted.
	 */
	int selectedPos = -1;
	/**
	 * Cell size in pixels, computed once when the class loads.
	 */
	private static final int ITEM_WIDTH = PublicInspectApp.dip2px(85);
	private static final int ITEM_HEIGHT = PublicInspectApp.dip2px(90);
	private static String TAG_PHOTO = "[MediaAdapter-PHOTO]";
	private static String TAG_SOUND = "[MediaAdapter-SOUND]";
	private static String TAG_VIDEO = "[MediaAdapter-VIDEO]";

	public MediaAdapter(Context context, PublicReportBO report, int placeholder) {
		this.context = context;
		this.report = report;
		this.placeholder = placeholder;
		refreshBitmaps();
	}

	public MediaAdapter(Context context, String filterImage, int resId) {
		this.context = context;
		report = new PublicReportBO();
		report.setMediaPath(filterImage);
		this.placeholder = resId;
		refreshBitmaps();
	}

	public void setIsShowDeleteImg(boolean isShowDeleteImg) {
		this.showDeleteImg = isShowDeleteImg;
	}


	@Override
	public int getCount() {
		return report.getPhotoList().size() + report.getSoundList().size() + report.getVideoList().size();
	}

	@Override
	public String getItem(int position) {
		// Always null; the media objects are reached through the report.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are indexes within each media list, so a photo and a sound can share an id.
		if (position < report.getPhotoList().size()) {
			return position;
		}
		else if (position < report.getPhotoList().size() + report.getSoundList().size()) {
			return position - report.getPhotoList().size();
		}
		else if (position < this.getCount()) {
			return (position - report.getPhotoList().size() - report.getSoundList().size());
		}
		return 0;
	}

	@Override
	public void notifyDataSetChanged() {
		try {
			// Both constructors call refreshBitmaps, so bitmaps is not null here.
			if (bitmaps.length > 0) {
				for (Bitmap bitmap : bitmaps) {
					if (bitmap != null)
						bitmap.recycle();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG_PHOTO, "notifyDataSetChanged", e);
		}
		// Recycling comes first: with an unchanged photo count the array is kept, and getView
		// decodes each recycled slot again.
		refreshBitmaps();
		super.notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selectedPos = position;
	}

	public class ImgViewHolder {
		ImageView image;
		ImageView removeButton;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImgViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.report_img_item, null);
			holder = new ImgViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.removeButton = (ImageView) convertView.findViewById(R.id.img_remove);
			convertView.setTag(holder);
		}
		else {
			holder = (ImgViewHolder) convertView.getTag();
		}

		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The view is inflated with a null parent, so its size comes only from these params. They
		// are set on every pass, along with the background, because a recycled view may carry
		// another cell's state.
		convertView.setLayoutParams(new AbsListView.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT));
		if (selectedPos == position) {
			holder.image.setBackgroundResource(R.drawable.picture_back_shadow_rb_clicked);
		}
		else {
			holder.image.setBackgroundResource(R.drawable.picture_back_shadow_rb);
		}
		// 本地图片按缩小的采样率解码，否则从网络加载
		if (position < report.getPhotoList().size()) {
			ImageView img = holder.image;
			try {
				MultimediaBO media = report.getPhotoList().get(position);
				File file = new File(media.getFile());
				if (file.exists()) {
					if (bitmaps[position] == null
							|| bitmaps[position].isRecycled()) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(report.getPhotoList()
								.get(position).getFile(), options);
						int w = options.outWidth;
						int h = options.outHeight;
						options.inJustDecodeBounds = false;
						int maxSize = w > h ? w : h;
						// Same 128-pixel sampling rule: a 3000x4000 photo gives 40000/128 = 312;
						// the remainder is 2, so 322, and inSampleSize is 32.
						int factor = maxSize * 10 / 128;
						if (factor % 10 != 0) {
							factor = factor + 10;
						}
						options.inSampleSize = factor / 10;
						Bitmap bitmap = BitmapFactory.decodeFile(report
								.getPhotoList().get(position).getFile(),
								options);
						bitmaps[position] = bitmap;
					}

					img.setImageBitmap(bitmaps[position]);
				}
				else {
					// ImageLoader gets the loading icon, the HTTP path and the local file path.
					// Nothing is stored in bitmaps for this position, so the next getView tests
					// the file again.
					ImageLoader.getInstance().load(img, R.drawable.pic_loading_mini, media.getHttpPath(), media.getFile());
				}
			} catch (Throwable e) {
				img.setImageResource(R.drawable.media_to_download);
				Logger.error(TAG_PHOTO, "getView" + e.getMessage());
			}
			holder.removeButton.setVisibility(View.VISIBLE);
		}
		else if (position < report.getPhotoList().size() + report.getSoundList().size()) {
			holder.image.setImageResource(R.drawable.voice_default);
			holder.removeButton.setVisibility(View.VISIBLE);
		}
		else if (position < this.getCount()) {
			// Index within the video list; with 2 photos and 1 sound, position 4 is video 1.
			int index = position - report.getPhotoList().size() - report.getSoundList().size();
			// Type 100 videos show the placeholder and no remove button; other videos can be
			// removed and get a media store thumbnail.
			if (report.getVideoList().get(index).getType() == 100)
			{
				holder.removeButton.setVisibility(View.GONE);

			}
			else
			{
				holder.removeButton.setVisibility(View.VISIBLE);

			}
			
			
			ImageView img = holder.image;
			// 取媒体库中的视频缩略图作为预览图
			try {
				if (report.getVideoList().get(index).getType() == 100) {
					img.setImageResource(placeholder);
				}
				else {
					try {
						ContentResolver cr = context.getContentResolver();
						// Looks up the media store row whose DATA column equals the file path. If
						// no row matches, moveToNext returns false and getInt throws, which the
						// catch turns into the generic video icon.
						Cursor ca = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Video.Media._ID },
								MediaStore.Video.Media.DATA + "=?",
								new String[] { report.getVideoList().get(index).getFile() }, null);
						try {
							ca.moveToNext();
							int videoId = ca.getInt(0);
							img.setImageBitmap(MediaStore.Video.Thumbnails.getThumbnail(
									cr, videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null));
						} finally {
							if (ca != null) {
								ca.close();
							}
						}
					} catch (Exception e) {
						img.setImageResource(R.drawable.video);
					}

				}
			} catch (Exception e) {
				img.setImageResource(placeholder);
			}
		}
		// A new listener is set on each pass because recycled views move between positions. It
		// captures this call's position and recounts the lists at click time to pick the list and
		// index to remove.
		holder.removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ReportMediaUtil reportUtil = new ReportMediaUtil();
				int photoCount = report.getPhotoList().size();
				int soundCount = report.getSoundList().size();
				int videoCount = report.getVideoList().size();
				if (position < photoCount) {
					reportUtil.removePhoto(report, MediaAdapter.this,
							position);
				}
				else if (position < photoCount + soundCount) {
					reportUtil.removeSound(report, MediaAdapter.this,
							position - photoCount);
				}
				else if (photoCount + soundCount + videoCount > position) {
					reportUtil
							.removeVideo(report, MediaAdapter.this, position
									- photoCount - soundCount);
				}
			}
		});
		// Applied last so it overrides every visibility set above.
		if (!showDeleteImg) {
			holder.removeButton.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Replaces the array, dropping all cached bitmaps, only when the photo count differs from its
	 * length.
	 */
	private void refreshBitmaps() {
		if (bitmaps == null || bitmaps.length != report.getPhotoList().size()) {
			bitmaps = new Bitmap[report.getPhotoList().size()];
		}
	}
}
