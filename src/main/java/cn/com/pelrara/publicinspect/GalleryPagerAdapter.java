/*
 * Supplies one page per gallery item to a ViewPager. instantiateItem inflates a page and asks
 * ImageLoader to load the image from its http path and local path. Videos get a thumbnail and a
 * play icon. It wires long-press to a size/path toast and tap to PhotoTapListener, and attaches a
 * PhotoViewAttacher. Views are kept in arrays indexed by position so destroyItem can find them.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspect.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class GalleryPagerAdapter extends PagerAdapter {
	/**
	 * Source of the item list and count; every page lookup reads GalleryActivity.getImageList by
	 * position.
	 */
	public final GalleryActivity activity;
	Context context;
	/**
	 * Both arrays are sized from the image count at construction, so each position from 0 to
	 * count-1 has a slot.
	 */
	private ImageView[] imageViews;
	private View[] views;

	public GalleryPagerAdapter(GalleryActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.imageViews = new ImageView[GalleryActivity.getImageCount(activity)];
		this.views = new View[GalleryActivity.getImageCount(activity)];
	}
	public final int getCount(){
		return GalleryActivity.getImageCount(activity);
	}
	/**
	 * Removes the page and detaches its bitmap from the image view. The bitmap itself is not
	 * recycled, since it may be shared with other pages or the loader's cache.
	 */
	public final void destroyItem(View paramView, int paramInt, Object paramObject){
		ImageView localImageView = this.imageViews[paramInt];
		View localView = this.views[paramInt];
		((ViewPager) paramView).removeView(localView);
		if (localImageView != null) {
			Drawable localDrawable = localImageView.getDrawable();
			if (localDrawable != null
					&& ((localDrawable instanceof BitmapDrawable))) {
				Bitmap localBitmap = ((BitmapDrawable) localDrawable)
						.getBitmap();
				if ((localBitmap != null) && (!localBitmap.isRecycled()))
					localImageView.setImageDrawable(null);
			}
		}
	}
	public final void finishUpdate(View view){ return; }
	/**
	 * instantiateItem returns the inflated page view itself, so identity comparison is enough to
	 * match a page to its key.
	 */
	public final boolean isViewFromObject(View view, Object object){
		return view == object;
	}
	public final Object instantiateItem(final View paramView,final int paramInt){
		View localView1 = LayoutInflater.from(this.context).inflate(
				R.layout.gallery_activity_item, null);
		ImageView localImageView1 = (ImageView) localView1
				.findViewById(R.id.gallery_item_img);
		final ImageView localImageView2 = (ImageView) localView1
				.findViewById(R.id.gallery_item_play);
		((ViewPager) paramView).addView(localView1, 0);
		final String localLocalPath = ((GalleryActivity.ImageBo) GalleryActivity.getImageList(activity).get(paramInt)).localPath;
		// The first drawable is shown while loading and the last one if loading fails.
		ImageLoader.getInstance().load(
				localImageView1,R.drawable.g_media_pic_download,
				((GalleryActivity.ImageBo) GalleryActivity.getImageList(activity).get(paramInt)).httpPath,
				localLocalPath,R.drawable.g_media_pic_failed);
		// For a video the thumbnail replaces whatever the loader set and the play icon is
		// revealed; taps on it open the file.
		if (MultimediaTools.isVideo(localLocalPath)){
			localImageView1.setImageBitmap(MultimediaTools
					.getVideoThumbnail(localLocalPath));
			localImageView2.setVisibility(View.VISIBLE);
		}
		localImageView1.setOnLongClickListener(new android.view.View.OnLongClickListener(){
			@Override
			public final boolean onLongClick(View v){
				showImageInfo(GalleryPagerAdapter.this,
						(GalleryActivity.ImageBo) GalleryActivity.getImageList(activity).get(paramInt));
				// Returning false leaves the long press unconsumed for other handlers.
				return false;
			}
		});
		// Stored by position so that destroyItem can detach this page's bitmap.
		this.imageViews[paramInt] = localImageView1;
		this.views[paramInt] = localView1;
		final PhotoViewAttacher localPhotoViewAttacher = new PhotoViewAttacher(
				localImageView1);
		// The listener is stored as the view's tag, where ImageLoader's finish callback can reach
		// the attacher.
		localImageView1.setTag(new AttacherUpdateListener(this,localPhotoViewAttacher));
		localPhotoViewAttacher.setOnPhotoTapListener(new PhotoTapListener(this, localLocalPath));
		return localView1;
	}
	public final void restoreState(Parcelable paramParcelable,ClassLoader paramClassLoader){}
	/**
	 * Returning null means the pager saves no state for this adapter, and restoreState above
	 * ignores anything it is given.
	 */
	public final Parcelable saveState(){return null;}
	
	private void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}
	
	public final void startUpdate(View view){ return; }
	
	/**
	 * Shows a toast with the image's pixel width and height and its local path, or a not-found
	 * toast. Any exception is printed and reported with a generic toast.
	 */
	public static void showImageInfo(GalleryPagerAdapter adapter, GalleryActivity.ImageBo imageBo) {
		try {
			String fileName = imageBo.localPath;
			File file = new File(fileName);
			if (file.exists()) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// With inJustDecodeBounds only the header is read: outWidth and outHeight are
				// filled and no bitmap is allocated.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imageBo.localPath, opts);
				int imgWidth = opts.outWidth;
				int imgHeight = opts.outHeight;
				file.length();
				adapter.showToast(imgWidth + " * " + imgHeight + "  路径 : " + fileName);
			} else {
				adapter.showToast("文件不存在  ：" +fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			adapter.showToast("显示图片信息异常。");
		}
	}
}
