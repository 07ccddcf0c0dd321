/*
 * Plain holder for one row's icon, title and subtitle views, with no logic.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

public final class TextIconViewHolder
{

    public TextIconViewHolder()
    {
    }

    public ImageView iconView;
    public TextView subtitleView;
    public TextView titleView;
}
