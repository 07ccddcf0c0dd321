/*
 * Shows a voice message sent by the current user as a speaker icon on the right photo row. On tap,
 * the packet and a RightVoicePlayCallback go to DownloadMediaListener.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.RightVoicePlayCallback;
import cn.com.pelrara.publicinspect.im.chat.DownloadMediaListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.im.socketlibrary.packet.ImPacket;

public class ViewHolderRightVoice extends ViewHolderRightPhoto {
	public static final String TAG = "ViewHolderRightVoice";

	public ViewHolderRightVoice(Context context) {
		super(context);
	}

	@Override
	public void findViews() {
		super.findViews();

	}

	@Override
	public void fillData(ImPacket msg) {
		super.fillData(msg);
		// Applied after super.fillData, so the 26-dip icon, right-aligned and vertically centred,
		// overrides the size set by the photo binding.
		int voiceSize = PublicInspectApp.dip2px(26);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(voiceSize,
				voiceSize);
		lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		ivPhoto.setLayoutParams(lp);
		ivPhoto.setBackgroundResource(R.drawable.im_voice_playing003_right);
		// true marks the right side; the callback here is RightVoicePlayCallback, unlike the left
		// holder.
		imgLayout.setOnClickListener(new DownloadMediaListener(context, true,
				msg, new RightVoicePlayCallback(this, msg)));
		try{
			// When the packet has no VOICE_STATUS arg, any animation still on the icon from a
			// reused row is stopped; exceptions are only logged.
			if (msg.getArg("VOICE_STATUS") == null)
				ivPhoto.clearAnimation();
		}catch(Exception e){
			e.printStackTrace();
			Logger.error(TAG, "停止播放异常。");
		}

	}

}
