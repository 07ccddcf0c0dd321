/*
 * Binds an image message from the current user into im_chat_item_photo_right. findViews looks up
 * the image, its container and a tip text view before the base lookups. fillData loads the image
 * through loadImage before BaseViewHolder fills the shared parts. ViewHolderRightMap and
 * ViewHolderRightVoice extend this class and adjust these same views after calling super.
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
 * 右边的图片项。
 */
public class ViewHolderRightPhoto extends BaseViewHolder {

	public ImageView ivPhoto;

	protected LinearLayout imgLayout;
	/**
	 * Visibility is left as the layout sets it here; ViewHolderRightMap makes it visible.
	 */
	protected TextView descView;

	public static final String TAG = "ViewHolderRightPhoto";

	public ViewHolderRightPhoto(Context context) {
		super(context, R.layout.im_chat_item_photo_right);
	}

	@Override
	public void findViews() {
		ivPhoto = (ImageView) rootView.findViewById(R.id.im_img);
		imgLayout = (LinearLayout) rootView.findViewById(R.id.im_imglayout);		

		descView = (TextView) rootView.findViewById(R.id.im_add_img_tip);
		super.findViews();
	}

	@Override
	public void fillData(ImPacket msg) {
		loadImage(ivPhoto, msg, imgLayout);
		super.fillData(msg);
	}

	@Override
	public RoundImageView getHeadView() {
		// The head, progress, unload and name views use right-side ids and are found again on each
		// call.
		return (RoundImageView) rootView.findViewById(R.id.iv_userhead);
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
		return (TextView) rootView.findViewById(R.id.tv_username);
	}

	

	@Override
	public TextView getTipView() {
		return (TextView) rootView.findViewById(R.id.im_tip);
	}

}
