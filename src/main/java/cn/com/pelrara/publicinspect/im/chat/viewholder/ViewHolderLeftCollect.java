/*
 * Reuses the left text row for another message kind. findViews hides the plain message layout and
 * shows the text block with its title, sub-content and description views. fillData only delegates,
 * so all content is filled by ViewHolderLeftText.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.view.View;

import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * - ViewHolderLeftCollect .这里同上面的ViewHolderLeftText也是很像的.<br>
 */
public class ViewHolderLeftCollect extends ViewHolderLeftText {
	public static final String TAG = "ViewHolderLeftCollect";

	public ViewHolderLeftCollect(Context context) {
		super(context);
	}

	@Override
	public void findViews() {
		super.findViews();
		// 关闭.
		msgLayout.setVisibility(View.GONE);
		textLayout.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvSubContent.setVisibility(View.VISIBLE);
		tvDesc.setVisibility(View.VISIBLE);
	}

	@Override
	public void fillData(ImPacket msg) {
		super.fillData(msg);
	}

}
