/*
 * Handles a tap in the political status dialog of the registration confirm screen. It stores the
 * chosen entry on the activity, shows its name on the party button and closes the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

/*
 * 新注册信息确认
 * 政治面貌选择
 */
public final class PoliticalSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener confirmListener;
	
	public PoliticalSelectListener(RegisterConfirmClickListener outer) {
		confirmListener = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is used as an index into the activity's political list, so that list must be in
		// the same order as the dialog's names.
		RegisterConfirmActivity.setSelectedPolitical(confirmListener.activity, RegisterConfirmActivity.getPoliticalList(confirmListener.activity).get(which));
		RegisterConfirmActivity.getPartyButton(confirmListener.activity).setText(RegisterConfirmActivity.getSelectedPolitical(confirmListener.activity).getPoliticalName());
		dialog.dismiss();
	}
}
