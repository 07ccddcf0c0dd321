/*
 * Binds an incoming (left-side) message into the im_chat_item_text_left layout. findViews looks up
 * the text views and two alternative containers, shows the plain message container and hides the
 * titled one, then runs the base lookups. fillData writes the message into tvMsg through
 * processLinkText before handing the packet to BaseViewHolder. The getters look views up again on
 * each call instead of caching them.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.RoundImageView;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 左边的文本项。
 */
public class ViewHolderLeftText extends BaseViewHolder {

	protected TextView tvContent, tvTitle;

	protected TextView tvSubContent;

	protected TextView tvDesc;

	protected LinearLayout textLayout;
	protected LinearLayout msgLayout;
	protected TextView tvMsg;

	public ViewHolderLeftText(Context context) {
		super(context, R.layout.im_chat_item_text_left);
	}

	@Override
	public void findViews() {
		tvContent = (TextView) rootView.findViewById(R.id.tv_chatcontent_left);
		tvTitle = (TextView) rootView.findViewById(R.id.im_title);
		tvSubContent = (TextView) rootView.findViewById(R.id.im_content_sub);
		tvDesc = (TextView) rootView.findViewById(R.id.im_desc);
		textLayout = (LinearLayout) rootView.findViewById(R.id.im_text_layout);
		msgLayout = (LinearLayout) rootView.findViewById(R.id.im_msglayout);
		tvMsg = (TextView) rootView.findViewById(R.id.im_msg);
		// Only one of the two containers is shown, and the plain message container is the default
		// for text.
		textLayout.setVisibility(View.GONE);
		msgLayout.setVisibility(View.VISIBLE);

		super.findViews();
	}

	@Override
	public void fillData(ImPacket msg) {
		processLinkText(tvMsg, msg);
		super.fillData(msg);
	}

	@Override
	public RoundImageView getHeadView() {
		return (RoundImageView) rootView.findViewById(R.id.iv_userhead_left);
	}

	/**
	 * Returns null, so this left holder offers no sending progress bar; getUnloadView below
	 * likewise returns null.
	 */
	@Override
	public ProgressBar getSendingProgressBar() {
		return null;
	}

	@Override
	public View getUnloadView() {
		return null;
	}

	@Override
	public TextView getUserNameView() {
		return (TextView) rootView.findViewById(R.id.tv_username_left);
	}

	@Override
	public TextView getTipView() {
		return (TextView) rootView.findViewById(R.id.im_tip);
	}

}
