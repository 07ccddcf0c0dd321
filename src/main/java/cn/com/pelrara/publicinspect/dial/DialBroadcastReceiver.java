package cn.com.pelrara.publicinspect.dial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 收到广播后拨打固定号码
 */
public class DialBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Always dials the same number regardless of the broadcast content.
		Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "123"));
		dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(dialIntent);
	}
}
