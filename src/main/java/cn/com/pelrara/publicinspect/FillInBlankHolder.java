/*
 * View holder for one fill-in-the-blank row: the adapter that created it, plus the title and text
 * input views it reuses.
 */
package cn.com.pelrara.publicinspect;

import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.vote.VoteAdaptor;

public final class FillInBlankHolder {
    public FillInBlankHolder(VoteAdaptor.FillInBlankAdapter adapter) {
        this.adapter = adapter;
    }

    final VoteAdaptor.FillInBlankAdapter adapter;
    public TextView title;
    public EditText input;
}
