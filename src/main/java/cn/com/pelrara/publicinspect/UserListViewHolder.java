/*
 * Plain holder for one user-list row's count, image, title and subtitle views, plus the
 * UserListAdapter passed in; it has no behaviour.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.UserListAdapter;

public final class UserListViewHolder
{

    public UserListViewHolder(UserListAdapter userlistadapter)
    {
        adapter = userlistadapter;
    }

    public TextView countView;
    public ImageView imageView;
    public TextView subtitleView;
    public TextView titleView;
    final UserListAdapter adapter;
}
