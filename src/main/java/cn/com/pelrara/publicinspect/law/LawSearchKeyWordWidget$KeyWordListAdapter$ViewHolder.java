/*
 * Keeps a keyword row's text view so the adapter can reuse it when the row view is recycled.
 */
package cn.com.pelrara.publicinspect.law;

import android.widget.TextView;

public class LawSearchKeyWordWidget$KeyWordListAdapter$ViewHolder {
    TextView textView;
    final LawSearchKeyWordWidget$KeyWordListAdapter adapter;

    public LawSearchKeyWordWidget$KeyWordListAdapter$ViewHolder(LawSearchKeyWordWidget$KeyWordListAdapter adapter) {
        this.adapter = adapter;
    }
}
