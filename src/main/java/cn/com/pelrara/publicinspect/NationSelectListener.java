/*
 * Handles a tap in the nation choice dialog of the registration confirm screen. It stores the
 * chosen nation on the activity, puts its name on the nation button and closes the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

/*
 * 新注册信息确认
 * 民族选择
 */
public final class NationSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener confirmListener;
	
	public NationSelectListener(RegisterConfirmClickListener outer) {
		confirmListener = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which indexes the activity's nation list directly, so the list order must match the
		// names the dialog displayed.
		RegisterConfirmActivity.setSelectedNation(confirmListener.activity, RegisterConfirmActivity.getNationList(confirmListener.activity).get(which));
		RegisterConfirmActivity.getNationButton(confirmListener.activity).setText(RegisterConfirmActivity.getSelectedNation(confirmListener.activity).getNationName());
		dialog.dismiss();
	}
}
