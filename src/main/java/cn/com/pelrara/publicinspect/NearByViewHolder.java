/*
 * Caches the image, title, star rating, distance and subtitle views of one NearByCGJiguanAdapter
 * row, along with the adapter that made it.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.generalsearch.NearByCGJiguanAdapter;
import cn.com.pelrara.publicinspect.widget.StarRatingView;

public final class NearByViewHolder {

	public ImageView imageView;
	public TextView titleView;
	public StarRatingView ratingView;
	public TextView distanceView;
	public TextView subtitleView;

	final NearByCGJiguanAdapter adapter;

	public NearByViewHolder(NearByCGJiguanAdapter adapter) {
		this.adapter = adapter;
	}
}
