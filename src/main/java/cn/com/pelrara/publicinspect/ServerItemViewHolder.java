/*
 * Holds the three text views of one server list row, plus a reference to a ServerItemListAdapter.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.serverprovider.ServerItemListAdapter;

public final class ServerItemViewHolder {

	final ServerItemListAdapter adapter;
	public TextView firstTextView;
	public TextView secondTextView;
	public TextView thirdTextView;

	public ServerItemViewHolder(ServerItemListAdapter serveritemlistadapter)
	{
		adapter = serveritemlistadapter;
	}
}
