/*
 * Left-side image message row. findViews binds the image view, its enclosing layout and the
 * description view, and fillData loads the image through loadImage before the shared
 * BaseViewHolder rendering. The row has no send-progress or failure views, so both of those
 * getters return null and the base class skips send status.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.RoundImageView;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * - 左侧图片.<br>
 */
public class ViewHolderLeftPhoto extends BaseViewHolder {
	public static final String TAG = "ViewHolderLeftPhoto";
	public ImageView ivPhoto;
	protected TextView descView;
	protected LinearLayout imgLayout;

	public ViewHolderLeftPhoto(Context context) {
		super(context, R.layout.im_chat_item_photo_left);
	}

	@Override
	public void findViews() {
		// The fields are bound before super.findViews, so subclasses that call super first, such
		// as the map row, can use them right away.
		ivPhoto = (ImageView) rootView.findViewById(R.id.im_img);
		imgLayout = (LinearLayout) rootView.findViewById(R.id.im_imglayout);
		descView = (TextView) rootView.findViewById(R.id.im_add_img_tip);
		super.findViews();
	}

	@Override
	public void fillData(ImPacket msg) {
		// 显示照片.
		this.loadImage(ivPhoto, msg, imgLayout);
		super.fillData(msg);
	}

	@Override
	public RoundImageView getHeadView() {
		// The view is looked up on every call, and the base fillData calls this getter twice per
		// bind.
		return (RoundImageView) rootView.findViewById(R.id.iv_userhead);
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
		return (TextView) rootView.findViewById(R.id.tv_username);
	}

	@Override
	public TextView getTipView() {
		return (TextView) rootView.findViewById(R.id.im_tip);
	}

}
