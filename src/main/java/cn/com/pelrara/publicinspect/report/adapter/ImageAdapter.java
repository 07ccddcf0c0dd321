/*
 * Presents a report's photos, sounds and videos as one grid, in that order. A position maps into
 * one of the three lists by subtracting the sizes of the lists before it. Photos are fetched as
 * server thumbnails through Picasso, while sounds and videos show fixed icons. setSelectPos marks
 * one cell with a highlighted background, and the three lists are read from the report once, in
 * the constructor.
 */
package cn.com.pelrara.publicinspect.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	private Context context = null;
	private PublicReportBO report = null;
	private int placeholder = 0;

	private ArrayList<MultimediaBO> photoList = null;
	private ArrayList<MultimediaBO> soundList = null;
	private ArrayList<MultimediaBO> videoList = null;
	/**
	 * -1 highlights no cell; any value outside 0..getCount()-1 behaves the same.
	 */
	private int selectedPos = -1;

	public ImageAdapter(Context context, PublicReportBO report, int placeholder) {
		this.context = context;
		this.report = report;
		this.placeholder = placeholder;

		photoList = report.getPhotoList();
		soundList = report.getSoundList();
		videoList = report.getVideoList();
	}

	/**
	 * Same as the first constructor, but wraps the given path in a new PublicReportBO through
	 * setMediaPath and reads the three lists from it.
	 */
	public ImageAdapter(Context context, String filterImage, int resId) {
		this.context = context;
		report = new PublicReportBO();
		report.setMediaPath(filterImage);
		this.placeholder = resId;

		photoList = report.getPhotoList();
		soundList = report.getSoundList();
		videoList = report.getVideoList();
	}

	public PublicReportBO getPublicReportBO() {
		return report;
	}

	@Override
	public int getCount() {
		return photoList.size() + soundList.size() + videoList.size();
	}

	@Override
	public Object getItem(int position) {
		// With 2 photos, 1 sound and 3 videos, position 1 is photo 1, position 2 is sound 0 and
		// position 5 is video 5 - 2 - 1 = 2. Position 6 or more returns null.
		if (position < photoList.size()) {
			return photoList.get(position);
		}
		else if (position < photoList.size() + soundList.size()) {
			return soundList.get(position - photoList.size());
		}
		else if (position < this.getCount()) {
			return videoList.get(position - photoList.size() - soundList.size());
		}
		return null;
	}

	public void setSelectPos(int selectedPos) {
		this.selectedPos = selectedPos;
	}

	@Override
	public long getItemId(int position) {
		// Returns the index within the item's own list, so ids repeat across groups: with 2
		// photos, positions 0 and 2 both give id 0.
		if (position < photoList.size()) {
			return position;
		}
		else if (position < photoList.size() + soundList.size()) {
			return position - photoList.size();
		}
		else if (position < this.getCount()) {
			return (position - photoList.size() - soundList.size());
		}
		return 0;
	}

	public class ViewHolder {
		ImageView image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the layout's root size, which is why every pass
			// sets fixed 120x120 pixel list params below.
			convertView = LayoutInflater.from(context).inflate(R.layout.report_img_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Scale type, size and background are reset on each call because a recycled view may have
		// been the highlighted one.
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		convertView.setLayoutParams(new AbsListView.LayoutParams(120, 120));
		if (selectedPos == position) {
			holder.image.setBackgroundResource(R.drawable.picture_back_shadow_rb_clicked);
		}
		else {
			holder.image.setBackgroundResource(R.drawable.picture_back_shadow_rb);
		}
		if (position < photoList.size()) {

			// The URL joins the configured server URL, a fixed servlet path and the photo's HTTP
			// thumb path as the query string. The placeholder shows while loading, and a failure
			// icon replaces it if the request fails.
			Picasso.with(context)
					.load(SysConfig.getServerURL()
							+ "/home/MIServlet/process.htm?" + photoList.get(position).getHttpThumbPath())
					.placeholder(placeholder).error(R.drawable.pic_load_fail_mini).into(holder.image);
		}
		else if (position < photoList.size() + soundList.size()) {

			holder.image.setImageResource(R.drawable.voice_default);

		}
		else if (position < this.getCount()) {

			holder.image.setImageResource(R.drawable.video);

		}
		return convertView;
	}

}
