/*
 * Shows a location message sent by the current user on the right photo row, with its description
 * view visible at full width.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.im.socketlibrary.packet.ImPacket;

public class ViewHolderRightMap extends ViewHolderRightPhoto{
	public static final String TAG="ViewHolderRightMap";

	public ViewHolderRightMap(Context context) {
		super(context);
	}

	@Override
	public void findViews() {
		super.findViews();
		descView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		descView.setLayoutParams(lp);
	}

	@Override
	public void fillData(ImPacket msg) {
		super.fillData(msg);		
		// Runs after super.fillData, so the map address image is applied to ivPhoto after the
		// generic loadImage.
		showMapAddressImage(msg, ivPhoto, descView, imgLayout);		
	}
   
	
}
