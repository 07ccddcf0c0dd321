/*
 * Map message row built on the left photo layout. findViews makes the description view visible and
 * full width. fillData runs the photo holder's fill first, then showMapAddressImage, which loads
 * the snapshot, sets the address text and takes over the click listener on imgLayout.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * - ViewHolderLeftMap 左侧地图.这里同上面的ViewHolderLeftPhoto也是很像的,区别是显示内容不一样.<br>
 * - 显示地图,地图快照,信息都是地图,所以起名叫ViewHolderLeftMap<br>
 */
public class ViewHolderLeftMap extends ViewHolderLeftPhoto {
	public static final String TAG = "ViewHolderLeftMap";

	public ViewHolderLeftMap(Context context) {
		super(context);
	}

	@Override
	public void findViews() {
		// super.findViews runs first because it binds descView, which the next lines use.
		super.findViews();
		descView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		descView.setLayoutParams(params);
	}

	@Override
	public void fillData(ImPacket msg) {
		super.fillData(msg);
		// 显示地图
		this.showMapAddressImage(msg, ivPhoto, descView, imgLayout);
	}

}
