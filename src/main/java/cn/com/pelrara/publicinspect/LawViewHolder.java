/*
 * Per-row holder for the law list, keeping the row's TextView and the adapter that created it.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.law.LawViewActivity;

/** 法规列表控件holder
 * 
 */
public final class LawViewHolder {
    public TextView textView;

    public LawViewHolder(LawViewActivity.LawViewAdapter adapter) {
        this.adapter = adapter;
    }

    final LawViewActivity.LawViewAdapter adapter;
}
