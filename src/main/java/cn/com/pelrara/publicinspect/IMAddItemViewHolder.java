/*
 * Caches the photo and name views of one IMAddAdapter row so the adapter can rebind them without
 * new lookups.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.im.add.IMAddAdapter;

/**
 * 
 * IMAddAdapter列表项的视图持有者
 * 
 * 
 */
public final class IMAddItemViewHolder
{
    /**
     * Holds the adapter it was created for; the views are filled by the adapter.
     */
    final IMAddAdapter adapter;
    public ImageView photoView;
    public TextView nameView;

    public IMAddItemViewHolder(IMAddAdapter adapter)
    {
        this.adapter = adapter;
    }
}
