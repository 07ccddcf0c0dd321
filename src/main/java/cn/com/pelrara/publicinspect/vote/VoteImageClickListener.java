/*
 * Handles a tap on a row's vote image: only the first tap per widget passes the row position from
 * the view's tag to doOnVoteClick, shows the clicked image and sets voted.
 */
package cn.com.pelrara.publicinspect.vote;

import android.view.View;

import cn.com.pelrara.publicinspect.jinjiang.R;

class VoteImageClickListener implements View.OnClickListener {
    final SingleVoteWidget.VoteListAdapter adapter;

    VoteImageClickListener(SingleVoteWidget.VoteListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.widget.voted) {
            // 点击投票
            int position = (Integer) v.getTag();// 得到点击的是第几个
            adapter.widget.doOnVoteClick(position);
            v.setBackgroundResource(R.drawable.good_clicked);
            adapter.widget.voted = true;
        }
    }
}
