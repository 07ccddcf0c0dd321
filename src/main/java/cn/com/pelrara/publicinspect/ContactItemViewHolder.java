/*
 * Plain holder of one contact row's views; it has no logic, so whoever inflates the row must fill
 * every field.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one row of the volunteer (contact) list.
 */
public final class ContactItemViewHolder
{
    public ImageView icon;
    public TextView name;
    public TextView info;
    public CheckBox select;
    public TextView flag;
    public View infoLayout;
}
