/*
 * The five public view fields start null and are assigned by the code that builds a row. The
 * constructor only records which VolTypeAdapter owns the holder.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.infopersonal.V2.VolTypeAdapter;

/**
 * This holds the row views for VolTypeAdapter, so each row does not need repeated view lookups.
 */
public final class VolTypeViewHolder
{
    public ImageView     avatar;
    public TextView      nameText;
    public TextView      detailText;
    public TextView      statusText;
    public ImageView     statusIcon;
    final VolTypeAdapter adapter;

    public VolTypeViewHolder(VolTypeAdapter adapter)
    {
        this.adapter = adapter;
    }
}
