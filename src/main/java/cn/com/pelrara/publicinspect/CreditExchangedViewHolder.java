/*
 * Holds the five text views of one exchanged-credit list row together with a reference to its
 * adapter, so a row's views travel as one object.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.infopersonal.CreditExchangedAdapter;

public final class CreditExchangedViewHolder
{
    public CreditExchangedViewHolder(CreditExchangedAdapter adapter)
    {
        this.adapter = adapter;
    }

    public TextView contentView;
    public TextView titleView;
    public TextView timeView;
    public TextView amountView;
    public TextView statusView;
    final CreditExchangedAdapter adapter;
}
