/*
 * Inflates the vote widget layout once in the constructor and keeps references to its title, list
 * and progress views. Callers place getLayout() in their own view tree, fill the list through
 * getContentList, and drive the progress area through the visibility, background and text methods.
 */
package cn.com.pelrara.publicinspect.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;

public class VoteWidget {
	private Context context;
	private LinearLayout layout;
	private TextView title;
	private ListView contentList;
	private View progressParent;
	private LinearLayout progressBg;
	private TextView progressText;

	public VoteWidget(Context context) {
		this.context = context;
		// The layout is inflated with no parent, so it appears only after a caller adds
		// getLayout() to a view tree.
		layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.vote_widget, null);
		title = (TextView) layout.findViewById(R.id.vote_title);
		contentList = (ListView) layout.findViewById(R.id.vote_list);
		progressParent = layout.findViewById(R.id.vote_progress_parent);
		progressBg = (LinearLayout) layout.findViewById(R.id.vote_progress_bg);
		progressText = (TextView) layout.findViewById(R.id.vote_progress_text);
	}

	public ListView getContentList() {
		return contentList;
	}

	public TextView getTitle() {
		return title;
	}

	public LinearLayout getLayout() {
		return layout;
	}

	/**
	 * @param visibility view visibility constant
	 * @see View#GONE
	 */
	public void setVoteProgressVisibility(int visibility) {
		progressParent.setVisibility(visibility);
	}

	public LinearLayout getVoteProcessBg() {
		return this.progressBg;
	}

	public void setProgressText(String progressTxt) {
		this.progressText.setText(progressTxt);
	}

}
