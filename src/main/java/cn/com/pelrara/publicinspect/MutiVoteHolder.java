/*
 * View holder for one row of a multiple-choice vote list. It caches the row's text, image and
 * layout views alongside the adapter that created it.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.vote.VoteAdaptor;

public final class MutiVoteHolder {
    public MutiVoteHolder(VoteAdaptor.MutiVoteAdaptor adaptor) {
        this.adapter = adaptor;
    }

    public TextView title;
    public ImageView icon;
    public View selectedMark;
    public View divider;
    public View container;
    public TextView label;
    public TextView detail;
    final VoteAdaptor.MutiVoteAdaptor adapter;
}
