/*
 * Holds one row's views for ProcessesListAdapter. The constructor only stores the adapter, so the
 * public view fields are filled in by code outside this class.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.report.ProcessesListAdapter;

public final class ProcessesListViewHolder {

    public LinearLayout        container;

    public ImageView       iconView;

    public TextView        titleView;

    public TextView        stateView;

    public TextView        dateView;

    public TextView        typeView;

    public TextView        addressView;

    final ProcessesListAdapter adapter;

    public ProcessesListViewHolder (ProcessesListAdapter adapter) {
        this.adapter = adapter;
    }
}
