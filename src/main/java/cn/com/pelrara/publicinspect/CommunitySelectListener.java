/*
 * Handles a tap in the community choice dialog of the registration confirm screen. It stores the
 * chosen community on the activity, shows its name on the community button and closes the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

/*
 * 新注册信息确认
 * 社区选择
 */
public final class CommunitySelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener confirmListener;
	
	public CommunitySelectListener(RegisterConfirmClickListener outer) {
		confirmListener = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's position and indexes the activity's community list directly,
		// so that list must match the order of the names the dialog showed.
		RegisterConfirmActivity.setSelectedCommunity(confirmListener.activity, RegisterConfirmActivity.getCommunityList(confirmListener.activity).get(which));
		RegisterConfirmActivity.getCommunityButton(confirmListener.activity).setText(RegisterConfirmActivity.getSelectedCommunity(confirmListener.activity).getCommunityName());
		dialog.dismiss();
	}
}
