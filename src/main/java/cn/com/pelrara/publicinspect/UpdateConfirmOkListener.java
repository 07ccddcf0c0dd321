/*
 * OK handler of the update confirmation dialog. It broadcasts an update-confirmed event, then
 * opens UpdateActivity with the version, name, size, remark and install URL from the owner's
 * array.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspect.update.UpdateActivity;
import cn.com.pelrara.publicinspect.util.TypeConvert;

final class UpdateConfirmOkListener implements DialogInterface.OnClickListener {

	final UpdateConfirmDialogRunnable owner;

	UpdateConfirmOkListener(UpdateConfirmDialogRunnable arunnable) {
		owner = arunnable;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent informCloseEvent = new Intent(
				"cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK");
		owner.activity.sendBroadcast(informCloseEvent);
		// updateInfo must hold at least five entries, since indices 0 to 4 are read.
		Intent updateIntent = new Intent(owner.activity, UpdateActivity.class);
		updateIntent.putExtra("IntentUpdateVersion", owner.updateInfo[0]);
		updateIntent.putExtra("IntentUpdateName", owner.updateInfo[1]);
		// The size text is parsed with 0 as fallback and multiplied by 1024, so "512" becomes
		// 524288 and unparsable text becomes 0.
		updateIntent.putExtra("IntentUpdateSize",
				TypeConvert.parseInt(owner.updateInfo[2], 0) * 1024);
		updateIntent.putExtra("IntentUpdateRemark", owner.updateInfo[3]);
		// 记录网络安装路径
		updateIntent.putExtra("IntentUpdateUrl", owner.updateInfo[4]);
		owner.activity.startActivity(updateIntent);
		dialog.dismiss();
	}

}
