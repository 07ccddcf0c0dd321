/*
 * View holder for one single-choice vote row. It holds the row's text, image and layout views
 * together with the adapter that created it.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.vote.VoteAdaptor;

public final class SingleChoiceHolder {
    public SingleChoiceHolder(VoteAdaptor.SingleChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    final VoteAdaptor.SingleChoiceAdapter adapter;
    public TextView title;
    public ImageView icon;
    public View selectedMark;
    public View divider;
    public View container;
    public TextView label;
    public TextView detail;
}
