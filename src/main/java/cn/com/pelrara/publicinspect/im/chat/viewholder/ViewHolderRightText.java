/*
 * Binds a text message from the current user into im_chat_item_text_right. findViews looks up the
 * text views and two containers, shows the plain message container, hides the titled one, then
 * calls the base lookups. fillData writes the message into tvMsg through processLinkText before
 * the base binding. ViewHolderRightFile reuses these fields and flips the two containers after
 * this findViews returns.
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
 * 右边的文本项。
 */
public class ViewHolderRightText extends BaseViewHolder {

	protected TextView tvContent;
	/**
	 * tvTitle and tvContent are not filled here; ViewHolderRightFile sets them.
	 */
	protected TextView tvTitle;
	protected TextView tvSubContent;
	protected TextView tvDesc;

	protected LinearLayout textLayout;
	protected LinearLayout msgLayout;
	protected TextView tvMsg;

	public ViewHolderRightText(Context context) {
		super(context, R.layout.im_chat_item_text_right);
	}

	@Override
	public void findViews() {
		tvContent = (TextView) rootView.findViewById(R.id.tv_chatcontent_right);
		tvTitle = (TextView) rootView.findViewById(R.id.im_title);
		tvSubContent = (TextView) rootView.findViewById(R.id.im_content_sub);
		tvDesc = (TextView) rootView.findViewById(R.id.im_desc);
		textLayout = (LinearLayout) rootView.findViewById(R.id.im_text_layout);
		msgLayout = (LinearLayout) rootView.findViewById(R.id.im_msglayout);
		tvMsg = (TextView) rootView.findViewById(R.id.im_msg);

		// This is the default for plain text. A subclass that wants the titled container must
		// change it after calling super.findViews, or these two lines would undo it.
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
		return (RoundImageView) rootView.findViewById(R.id.iv_userhead_right);
	}

	@Override
	public ProgressBar getSendingProgressBar() {
		return (ProgressBar) rootView.findViewById(R.id.msg_sending_right);
	}

	@Override
	public View getUnloadView() {
		return rootView.findViewById(R.id.msg_unload_right);
	}

	@Override
	public TextView getUserNameView() {
		return (TextView) rootView.findViewById(R.id.tv_username_right);
	}

	@Override
	public TextView getTipView() {
		return (TextView) rootView.findViewById(R.id.im_tip);
	}
}
