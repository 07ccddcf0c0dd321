/*
 * Adapter that shows a POI's media as fixed-size thumbnails in one position range. Photos come
 * first, then voices, then videos. getView loads photo thumbnails through ImageLoader and shows a
 * default image for voice and video slots. One selected position is drawn with a different
 * background. The photo list comes from the POI; the voice and video lists are created empty here.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报的图片列表适配器
 */
public class CGCaseImgAdapter extends BaseAdapter {

	private Context  context = null;

	private PublicPOIBO poi  = null;

	private int      thumbSize = 0;
	
	private List<MultimediaBO> photos = null;
	
	private ArrayList<MultimediaBO>  voices = null;
	
	private ArrayList<MultimediaBO>  videos  = null;
	
	/**
	 * A value of -1 means no item is highlighted.
	 */
	private int selectedPos = -1;


	public CGCaseImgAdapter(Context context, PublicPOIBO poi,int reSize) {
		this.context = context;
		this.poi = poi;
		this.thumbSize=reSize;
		
		photos = poi.getPhotoLists();
		voices = new ArrayList<MultimediaBO>();
		videos = new ArrayList<MultimediaBO>();
	}

	@Override
	public int getCount() {
		// Sizes are read on every call, so later changes to the lists show up in the count.
		return photos.size()+voices.size()+videos.size();
	}

	@Override
	public Object getItem(int position) {
		if(position<photos.size())
			return photos.get(position);
		else if(position>=photos.size()&&position<photos.size()+voices.size())
			return voices.get(position-photos.size());
		else if(position>=(photos.size()+voices.size())&&position<getCount())
			return videos.get(position-photos.size()-videos.size());
		else
			return null;
	}
	/**
	 * Only stores the value. The highlight changes when getView runs again for that position.
	 */
	public void setSelectPos(int pos){
		selectedPos = pos;
	}

	@Override
	public long getItemId(int position) {

		// Returns the index within that item's own list, so ids repeat across kinds. For example,
		// with 3 photos and 2 voices, position 4 gives id 1.
		if(position<photos.size())
			return position;
		else if(position>=photos.size()&&position<photos.size()+voices.size())
			return position-photos.size();
		else if(position>=(photos.size()+voices.size())&&position<getCount())
			return position-photos.size()-voices.size();
		else
			return 0;
		
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;


		// A new row is inflated only when there is nothing to recycle. The holder stored as its
		// tag saves the findViewById lookup on reuse.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.report_img_item, null);

			holder = new ViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Every cell is set to 120 by 120 pixels, whatever the thumbSize.
		convertView.setLayoutParams(new AbsListView.LayoutParams(120, 120));

			if(selectedPos ==position){
				holder.imageView.setBackgroundResource(R.drawable.picture_back_shadow_rb_clicked);
			} else {
				holder.imageView.setBackgroundResource(R.drawable.picture_back_shadow_rb);
		    }
			if(position<photos.size())
			{
				// Passes thumbSize, the photo's remote thumbnail path and its file path with
				// ".thumb" appended.
				ImageLoader.getInstance().load(holder.imageView,this.thumbSize,photos.get(position).getHttpThumbPath(),photos.get(position).getFile()+".thumb");
			}else if(position>=photos.size()&&position<photos.size()+voices.size())
			{
			  //添加默认的音频背景图片
				holder.imageView.setImageResource(R.drawable.voice_default);
				
			}else if(position>=(photos.size()+voices.size())&&position<getCount()){
				
				//添加默认的视频背景图片
				holder.imageView.setImageResource(R.drawable.video);
				
			}

		return convertView;
	}

	/**
	 * Holds a cell's ImageView so a recycled view can reach it through the tag.
	 */
	public static class ViewHolder {
		
	    final CGCaseImgAdapter adapter;
		
	    public ViewHolder(CGCaseImgAdapter adapter) {
			this.adapter = adapter;
		}

		ImageView imageView;
	}
}
