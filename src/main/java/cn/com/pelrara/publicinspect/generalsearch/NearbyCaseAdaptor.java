/*
 * Adapter for nearby case rows showing the type icon, name, type name, time, address and, when
 * there are photos, a grid of them. Row views are looked up once and kept in a
 * NearbyCaseViewHolder in the view's tag. Tapping a photo marks it selected in the grid's adapter
 * and opens it, first downloading it with MediaDownloadTask when the local file does not exist.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.MediaDownloadFailToastListener;
import cn.com.pelrara.publicinspect.MediaDownloadOpenListener;
import cn.com.pelrara.publicinspect.NearbyCaseViewHolder;
import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.widget.XGridView;

import java.io.File;
import java.util.List;

/**
 * 周边案件列表的适配器：描述、类型、时间、地址和案件图片，点图片时下载并打开
 */
public class NearbyCaseAdaptor extends BaseAdapter {

	/**
	 * Used to inflate rows, build the photo grid adapters and open or download media.
	 */
	public Context context;
	/**
	 * Not null-checked; getCount calls size on it directly.
	 */
	private List<PublicPOIBO> cases;

	public NearbyCaseAdaptor(Context context, List<PublicPOIBO> cases) {
		this.context = context;
		this.cases = cases;
	}

	@Override
	public int getCount() {
		return cases.size();
	}

	@Override
	public PublicPOIBO getItem(int position) {
		return cases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyCaseViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the root layout parameters of the row layout are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.case_list_item, null);
			holder = new NearbyCaseViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.case_list_item_type_img);
			holder.title = (TextView) convertView.findViewById(R.id.case_list_item_content_txt);
			holder.statusText = (TextView) convertView.findViewById(R.id.case_list_item_typename_txt);
			holder.timeText = (TextView) convertView.findViewById(R.id.case_list_item_eventTime_txt);
			holder.distanceText = (TextView) convertView.findViewById(R.id.case_list_item_address_txt);
			holder.imageGrid = (XGridView) convertView.findViewById(R.id.img_gallery);
			// The holder goes in the tag, so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (NearbyCaseViewHolder) convertView.getTag();
		}
		final PublicPOIBO poi = getItem(position);
		// POI type 1 gets the report icon; every other value gets the suggestion icon.
		holder.icon.setImageResource(poi.getPOIType() == 1 ? R.drawable.icon_report : R.drawable.icon_suggest);
		holder.title.setText(poi.getPOIName());
		holder.statusText.setText(poi.getPOITypeName());
		holder.timeText.setText(poi.getCreateTime());
		holder.distanceText.setText(poi.getAddress());
		// The photo list is rebuilt from the media path every time the row is bound, and only when
		// the path is non-null.
		if (poi.getMediaPath() != null) {
			poi.makeMutiMediaBo();
		}
		// A null or empty photo list hides the grid, so a recycled row never shows the previous
		// case's photos.
		if (poi.getPhotoLists() == null || poi.getPhotoLists().isEmpty()) {
			holder.imageGrid.setVisibility(View.GONE);
		} else {
			holder.imageGrid.setVisibility(View.VISIBLE);
			// A new grid adapter is built on each bind for this case, with 120 passed to it.
			holder.imageGrid.setAdapter(new CGCaseImgAdapter(context, poi, 120));
			holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// pos indexes the same photo list the grid adapter shows. The tapped image is
				// marked selected and redrawn before the photo is opened.
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					((CGCaseImgAdapter) parent.getAdapter()).setSelectPos(pos);
					((CGCaseImgAdapter) parent.getAdapter()).notifyDataSetChanged();
					openPhoto(poi.getPhotoLists().get(pos));
				}
			});
		}
		return convertView;
	}

	/** 本地已有则直接打开，否则先下载 */
	private void openPhoto(MultimediaBO photo) {
		// getFile is the local path. If it already exists it is opened; otherwise the media is
		// downloaded from getHttpPath into that path, and the success listener receives the same
		// File.
		File file = new File(photo.getFile());
		if (file.exists()) {
			FileUtil.openMedia(context, file);
		} else {
			MediaDownloadTask task = new MediaDownloadTask(context);
			task.setOnDownloadSuccessListener(new MediaDownloadOpenListener(this, file));
			task.setOnDownloadFailListener(new MediaDownloadFailToastListener(this));
			task.execute(photo.getHttpPath(), photo.getFile());
		}
	}
}
