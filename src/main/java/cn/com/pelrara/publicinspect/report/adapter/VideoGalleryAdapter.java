/*
 * Shows each video of a list in a Gallery as its media store micro thumbnail, or a download icon
 * when no thumbnail can be found. Each getView queries the media store for the row whose DATA
 * column matches the video's file path. It then reads that row's id and fetches the thumbnail for
 * that id.
 */
package cn.com.pelrara.publicinspect.report.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;

import java.util.ArrayList;

public class VideoGalleryAdapter extends BaseAdapter {

	private ArrayList<MultimediaBO> videos;
	private Context context;

	public VideoGalleryAdapter(Context c, ArrayList<MultimediaBO> videos) {
		context = c;
		this.videos = videos;

	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public MultimediaBO getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A reused convertView keeps its styling; only a new view is styled. The thumbnail query
		// runs for every view. The cast assumes convertView came from this adapter.
		if (convertView != null) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// WRAP_CONTENT lets each cell take the size of the image it shows.
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			imageView.setBackgroundResource(R.drawable.gallery_background);

		}
		try {
			ContentResolver cr = context.getContentResolver();
			// The path is passed as a selection argument, so it is matched exactly, with no
			// escaping.
			Cursor ca = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Video.Media._ID },
					MediaStore.Video.Media.DATA + "=?", new String[] { getItem(position).getFile() }, null);
			try {
				// On an empty result moveToNext returns false and getInt throws, so the catch
				// shows the download icon; the finally closes the cursor in both cases.
				ca.moveToNext();
				int videoId = ca.getInt(0);
				imageView.setImageBitmap(MediaStore.Video.Thumbnails.getThumbnail(
						cr, videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null));
			} finally {
				if (ca != null) {
					ca.close();
				}
			}
		} catch (Exception e) {
			imageView.setImageResource(R.drawable.media_to_download);
		}
		return imageView;
	}
}
