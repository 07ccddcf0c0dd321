/*
 * Handles a tap in the service method dialog. It takes the tapped entry from the activity's
 * selected service items list, stores it as the selected item, shows its value name on the service
 * button and closes the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

/*
 * 新注册信息确认：服务方式选择
 */
public final class ServiceSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener confirmListener;
	
	public ServiceSelectListener(RegisterConfirmClickListener outer) {
		confirmListener = outer;
	}

	
	public void onClick(DialogInterface dialog, int which) {
		// The index comes straight from the dialog, so the items list must match the order of the
		// dialog's names.
		RegisterConfirmActivity.setSelectedServiceItem(confirmListener.activity, RegisterConfirmActivity.getSelectedServiceItems(confirmListener.activity).get(which));
		RegisterConfirmActivity.getServiceButton(confirmListener.activity).setText(RegisterConfirmActivity.getSelectedServiceItem(confirmListener.activity).getValueName());
		dialog.dismiss();
	}
}
