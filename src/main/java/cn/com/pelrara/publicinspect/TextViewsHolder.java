/*
 * Plain holder for four text views of a row: content, title, time and status.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

public final class TextViewsHolder
{

    public TextViewsHolder()
    {
    }

    public TextView contentView;
    public TextView titleView;
    public TextView timeView;
    public TextView statusView;
}
