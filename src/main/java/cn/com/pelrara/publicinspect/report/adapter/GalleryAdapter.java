/*
 * Shows each media item of a list as a downsampled thumbnail in a Gallery, with a download icon
 * when the file is missing or decoding fails. Decoded bitmaps are cached in an array indexed by
 * position. notifyDataSetChanged recycles every cached bitmap, and refreshItems replaces the array
 * only when the item count changes, so getView decodes again any slot that is null or recycled.
 */
package cn.com.pelrara.publicinspect.report.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list passed to the constructor; items is pointed at this same list on every refresh, so
	 * the caller's edits to it show up after notifyDataSetChanged.
	 */
	private ArrayList<MultimediaBO> sourceItems;
	private ArrayList<MultimediaBO> items;
	private Bitmap[] thumbnails;

	public GalleryAdapter(Context c, ArrayList<MultimediaBO> sourceItems) {
		context = c;
		this.sourceItems = sourceItems;
		refreshItems();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public MultimediaBO getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		try {
			// thumbnails cannot be null here because the constructor already ran refreshItems.
			if (thumbnails.length > 0) {
				for (Bitmap bitmap : thumbnails) {
					if (bitmap != null)
						bitmap.recycle();
				}
			}
		} catch (Exception e) {
			Logger.error("GalleryAdapter", "notifyDataSetChanged", e);
		}
		// Recycling must come first: with an unchanged count the same array is kept, and getView
		// replaces its recycled bitmaps lazily.
		refreshItems();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView != null && convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setLayoutParams(new Gallery.LayoutParams(128, 128));
			imageView.setBackgroundResource(R.drawable.gallery_background);
		}
		try {

			File file = new File(items.get(position).getFile());

			if (file.exists()) {
				if (thumbnails[position] == null
						|| thumbnails[position].isRecycled()) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(items.get(position).getFile(),
							options);
					int w = options.outWidth;
					int h = options.outHeight;
					options.inJustDecodeBounds = false;
					int maxSize = w > h ? w : h;
					// inSampleSize is the longest side over 128 with tenths rounded up. A 1000x800
					// photo gives 10000/128 = 78; 78 % 10 is 8, so 88, and 88/10 = 8, which
					// decodes to about 125 pixels wide for the 128-pixel cell.
					int factor = maxSize * 10 / 128;
					if (factor % 10 != 0) {
						factor = factor + 10;
					}
					options.inSampleSize = factor / 10;
					Bitmap bitmap = BitmapFactory.decodeFile(items
							.get(position).getFile(), options);
					thumbnails[position] = bitmap;
				}

				imageView.setImageBitmap(thumbnails[position]);
			} else {
				imageView.setImageResource(R.drawable.media_to_download);
			}
		} catch (Throwable e) {
			imageView.setImageResource(R.drawable.media_to_download);
			Logger.error("GalleryAdapter", "getView" + e.getMessage());
		}

		return imageView;
	}

	private void refreshItems() {
		items = sourceItems;
		if (thumbnails == null || thumbnails.length != items.size()) {
			thumbnails = new Bitmap[items.size()];
		}
	}
}
