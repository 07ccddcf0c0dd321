/*
 * Five public view fields for a list row: icon, title, subtitle, time and status icon. Both
 * constructors leave them null for the adapter to fill.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one list row so they are looked up once per row.
 */
public final class StatusListRowViewHolder
{
    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public ImageView statusIcon;

    private StatusListRowViewHolder()
    {
    }

    /**
     * The byte argument is ignored; it only selects this public constructor.
     */
    public StatusListRowViewHolder(byte paramByte)
    {
        this();
    }

}
