/*
 * Caches the icon and title views of one row in the switch activity's item list so the adaptor can
 * reuse a row without finding its views again.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.generalsearch.SwitchActivity;

//列表项 ViewHolder 类
public final class SwitchItemViewHolder {
	public ImageView icon;
	public TextView titleText;
	final SwitchActivity.MyItemListAdaptor adaptor;

	public SwitchItemViewHolder(SwitchActivity.MyItemListAdaptor adaptor) {
		this.adaptor = adaptor;
	}
}
