package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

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
		this$1.activity.setSelectedServiceIntent(this$1.activity.getServiceIntentList().get(which));
		// The button shows the value name of the stored selection.
		this$1.activity.getServicePeopleButton().setText(this$1.activity.getSelectedServiceIntent().getValueName());
		dialog.dismiss();
	}
}
