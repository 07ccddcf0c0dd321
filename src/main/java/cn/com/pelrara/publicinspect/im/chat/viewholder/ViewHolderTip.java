/*
 * Shows a system tip row. fillData puts the packet's content into tvTip, and every view getter
 * returns null, so the base receives no avatar, name, progress, unload or tip view.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.RoundImageView;
import cn.com.im.socketlibrary.packet.ImPacket;

public class ViewHolderTip extends BaseViewHolder {

	protected TextView tvTip;

	public ViewHolderTip(Context context) {
		super(context, R.layout.im_chat_item_tip);

	}

	@Override
	public void findViews() {
		tvTip = (TextView) rootView.findViewById(R.id.im_tip);

		super.findViews();
	}

	@Override
	public void fillData(ImPacket msg) {
		tvTip.setText(msg.getContent());
		super.fillData(msg);
	}

	@Override
	public RoundImageView getHeadView() {
		return null;
	}

	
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
		return null;
	}

	

	/**
	 * Returns null even though tvTip is also looked up from im_tip, because the tip text is set
	 * directly in fillData.
	 */
	@Override
	public TextView getTipView() {
		return null;
	}
}
