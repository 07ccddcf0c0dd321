/*
 * Plain holder for one office-contact row's views (address, content, name, status, time, title and
 * the row layout) plus the adapter passed in; it has no behaviour.
 */
package cn.com.pelrara.publicinspect;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.fragment.HomeOfficeContactFragment;

public final class OfficeContactViewHolder
{

    public OfficeContactViewHolder(HomeOfficeContactFragment.MyAdapter myadapter)
    {
        adapter = myadapter;
    }

    public TextView addressView;
    public TextView contentView;
    public LinearLayout layout;
    public TextView nameView;
    public TextView statusView;
    public TextView timeView;
    public TextView titleView;
    final HomeOfficeContactFragment.MyAdapter adapter;
}
