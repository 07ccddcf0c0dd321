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
	final RegisterConfirmClickListener this$1;
	
	public ServicePeopleSelectListener(RegisterConfirmClickListener outer) {
		this$1 = outer;
	}
	

	public void onClick(DialogInterface dialog, int which) {
		RegisterConfirmActivity.setSelectedServiceIntent(this$1.activity, RegisterConfirmActivity.getServiceIntentList(this$1.activity).get(which));
		// The button shows the value name of the stored selection.
		RegisterConfirmActivity.getServicePeopleButton(this$1.activity).setText(RegisterConfirmActivity.getSelectedServiceIntent(this$1.activity).getValueName());
		dialog.dismiss();
	}
}
