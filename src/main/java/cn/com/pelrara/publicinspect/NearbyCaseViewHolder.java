/*
 * Holds the row views of the nearby case list so the adaptor can fill a recycled row without
 * looking each view up again; the constructor leaves the public view fields unset, so the code
 * that inflates the row must assign them.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.generalsearch.NearbyCaseAdaptor;
import cn.com.pelrara.publicinspect.widget.XGridView;

public final class NearbyCaseViewHolder {
	public ImageView icon;
	public TextView title;
	public ImageView thumbnail;
	public TextView statusText;
	public TextView distanceText;
	public LinearLayout container;
	public TextView timeText;
	public ImageView arrowIcon;
	public TextView countText;
	public XGridView imageGrid;
	final NearbyCaseAdaptor adaptor;

	public NearbyCaseViewHolder(NearbyCaseAdaptor adaptor) {
		this.adaptor = adaptor;
	}

}
