package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one list row so they are looked up once per row.
 */
public final class ViewHolder2
{
    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public ImageView statusIcon;

    private ViewHolder2()
    {
    }

    /**
     * The byte argument is ignored; it only selects this public constructor.
     */
    public ViewHolder2(byte paramByte)
    {
        this();
    }

}
