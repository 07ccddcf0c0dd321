/*
 * Holds the name, address and time TextViews of one POI list row for the adapter that created it.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.convenienceservice.ServicePOIItemListAdapter;

public final class ItemViewHolder
{

    public ItemViewHolder(ServicePOIItemListAdapter servicepoiitemlistadapter)
    {
    	adapter = servicepoiitemlistadapter;
    }

    public TextView nameView;
    public TextView addressView;
    public TextView timeView;
    final ServicePOIItemListAdapter adapter;
}
