package cn.com.pelrara.publicinspect.vote;

import android.widget.BaseAdapter;

/**
 * Base for the vote list adapters; isEdit switches rows between answering and showing results.
 */
public abstract class VoteAdaptor$BaseVoteAdaptor extends BaseAdapter{
	protected boolean isEdit = false;
	public void setEdit(boolean isEdit){
		this.isEdit = isEdit;
	}
}
