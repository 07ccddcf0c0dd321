/*
 * Holds the three text views of one server-type list row, so they can be filled again without a
 * fresh lookup. It also keeps a reference to the owning adapter.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.serverprovider.ServerTypeListAdapter;

/**
 * 单位列表项视图缓存
 * 
 * 
 */
public final class ServerTypeViewHolder
{
	final ServerTypeListAdapter adapter;
    
	public TextView titleView, subtitleView, extraView;

    public ServerTypeViewHolder(ServerTypeListAdapter adapter)
    {
    	this.adapter = adapter;
    }
}
