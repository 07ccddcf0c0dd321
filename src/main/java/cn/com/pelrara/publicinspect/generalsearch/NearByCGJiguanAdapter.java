/*
 * Backs a list of PublicPOIBO items and inflates one row for each, showing the name, address and
 * star rating. Each row has two tap targets. The image opens BusMapActivity with the item's
 * coordinates as the route end, and the distance text opens PublicPOICommentActivity with the
 * item's ID. previewMedia, called from PhotoClickListener, opens a photo from its local path, or
 * downloads it first when the file is absent.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.MediaDownloadFailListener;
import cn.com.pelrara.publicinspect.MediaOpenSuccessListener;
import cn.com.pelrara.publicinspect.NearByViewHolder;
import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.widget.StarRatingView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.File;
import java.util.List;

/**
 *      地图api  poi查询  的适配器
 */
public class NearByCGJiguanAdapter extends BaseAdapter{

	 public Context context;

	/**
	 * Must be set, through the two-argument constructor or setMdata, before the adapter is
	 * attached, because getCount reads its size.
	 */
	private List<PublicPOIBO> poiList;

	public NearByCGJiguanAdapter(Context context, List<PublicPOIBO> datas) {
		super();
		this.context = context;
		this.poiList = datas;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return poiList.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public PublicPOIBO getItem(int position) {
		return poiList.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearByViewHolder holder;
		// Rows are recycled. A view is inflated and its children cached in a NearByViewHolder only
		// when none is passed in; otherwise the holder is read back from the tag.
		if(null==convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.search_neatby_jigou_listitem, null);
			holder = new NearByViewHolder(this);
			holder.titleView = (TextView)convertView.findViewById(R.id.map_search_nearby_jigou_name);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.map_search_nearby_jigou_addr);
			holder.ratingView = (StarRatingView)convertView.findViewById(R.id.map_search_nearby_jigou_star_level);
			holder.distanceView = (TextView)convertView.findViewById(R.id.map_search_nearby_jigou_rate);
			holder.imageView=(ImageView)convertView.findViewById(R.id.map_search_nearby_jigou_guideimage);
			convertView.setTag(holder);
		}else{
			holder = (NearByViewHolder)convertView.getTag();
		}
		
		// Declared final so the listeners below capture this row's item. They are reassigned on
		// every call, so a recycled row never keeps the previous item's target.
		final PublicPOIBO item = getItem(position);

		holder.titleView.setText(item.getPOIName());
		// Appending an empty string turns any address value into text; a null address shows as the
		// word null.
		holder.subtitleView.setText(item.getAddress()+ "");
		holder.ratingView.setRating(item.getStarLevelID());
		holder.ratingView.setEnabled(true);
		
		
		//事件绑定
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GeoPoint place = item.getPoint();
				Intent intent=new Intent();
				intent.setClass(context, BusMapActivity.class);
				// The end point is passed as integer microdegrees under endLat and endLon.
				intent.putExtra("endLat", place.getLatitudeE6());
				intent.putExtra("endLon", place.getLongitudeE6());
				context.startActivity(intent);
			}
		});
		
		//事件绑定
		holder.distanceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itent=new Intent();
				itent.setClass(context, PublicPOICommentActivity.class);
				itent.putExtra("poiID", item.getPOIID());
				context.startActivity(itent);
			}
		});
		
		return convertView;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<PublicPOIBO> getMdata() {
		return poiList;
	}

	public void setMdata(List<PublicPOIBO> datas) {
		this.poiList = datas;
	}

	public NearByCGJiguanAdapter(Context context){
		super();
		this.context=context;
	}

	/**
	 * 本地文件存在时直接打开，否则先异步下载再打开
	 */
	void previewMedia(String fName, String fUrl) {
		// fName is the local path and fUrl the download source. The task receives fUrl then fName,
		// and its success listener is given the same file.
		File file=new File(fName);
		if(file.exists()){
			FileUtil.openMedia(context, file);
		}else{
			//异步下载
			MediaDownloadTask task=new MediaDownloadTask(context);
			task.setOnDownloadSuccessListener(new MediaOpenSuccessListener(this, file));
			task.setOnDownloadFailListener(new MediaDownloadFailListener(this));
			task.execute(fUrl,fName);
		}
	}
	
}
