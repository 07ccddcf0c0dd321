/*
 * Shows a received voice message as a small speaker icon inside the photo row inherited from
 * ViewHolderLeftPhoto. Tapping the row hands the packet and a VoicePlayCallback to
 * DownloadMediaListener.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.VoicePlayCallback;
import cn.com.pelrara.publicinspect.im.chat.DownloadMediaListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.im.socketlibrary.packet.ImPacket;

public class ViewHolderLeftVoice extends ViewHolderLeftPhoto {
	public static final String TAG = "ViewHolderLeftVoice";

	public ViewHolderLeftVoice(Context context) {
		super(context);
	}

	@Override
	public void findViews() {
		super.findViews();

	}

	@Override
	public void fillData(ImPacket msg) {
		super.fillData(msg);
		// Runs after super.fillData, so this 26-dip square, left-aligned and vertically centred,
		// replaces any size the photo binding set.
		int voiceSize = PublicInspectApp.dip2px(26);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(voiceSize,
				voiceSize);
		lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		ivPhoto.setLayoutParams(lp);
		ivPhoto.setBackgroundResource(R.drawable.im_voice_playing003_left);
		imgLayout.setOnClickListener(new DownloadMediaListener(context, false,
				msg, new VoicePlayCallback(this, msg)));
		try {
			// With no VOICE_STATUS arg, any animation left on a reused icon is cleared; exceptions
			// are only logged.
			if (msg.getArg("VOICE_STATUS") == null)
				ivPhoto.clearAnimation();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "停止播放异常。");
		}
	}

}
