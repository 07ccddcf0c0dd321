package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity$1;

/*
 * 新注册信息确认
 * 服务人群选择
 */
public final class ServicePeopleSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmActivity$1 this$1;
	
	public ServicePeopleSelectListener(RegisterConfirmActivity$1 outer) {
		this$1 = outer;
	}
	

	public void onClick(DialogInterface dialog, int which) {
		this$1.this$0.setSelectedServiceIntent(this$1.this$0.getServiceIntentList().get(which));
		// The button shows the value name of the stored selection.
		this$1.this$0.getServicePeopleButton().setText(this$1.this$0.getSelectedServiceIntent().getValueName());
		dialog.dismiss();
	}
}
