/*
 * Handles a tap in the service group dialog of the registration confirm screen. It stores the
 * chosen entry from the activity's service intent list, shows its value name on the service people
 * button and closes the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

/*
 * 新注册信息确认
 * 服务人群选择
 */
public final class ServicePeopleSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener confirmListener;
	
	public ServicePeopleSelectListener(RegisterConfirmClickListener outer) {
		confirmListener = outer;
	}
	

	public void onClick(DialogInterface dialog, int which) {
		// which indexes the service intent list directly, so that list must follow the order of
		// the names shown in the dialog.
		RegisterConfirmActivity.setSelectedServiceIntent(confirmListener.activity, RegisterConfirmActivity.getServiceIntentList(confirmListener.activity).get(which));
		RegisterConfirmActivity.getServicePeopleButton(confirmListener.activity).setText(RegisterConfirmActivity.getSelectedServiceIntent(confirmListener.activity).getValueName());
		dialog.dismiss();
	}
}
