package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity$1;

/*
 * 新注册信息确认：服务方式选择
 */
public final class ServiceSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmActivity$1 this$1;
	
	public ServiceSelectListener(RegisterConfirmActivity$1 outer) {
		this$1 = outer;
	}

	
	public void onClick(DialogInterface dialog, int which) {
		this$1.this$0.setSelectedServiceItem(this$1.this$0.getSelectedServiceItems().get(which));
		// The button shows the value name of the stored selection.
		this$1.this$0.getServiceButton().setText(this$1.this$0.getSelectedServiceItem().getValueName());
		dialog.dismiss();
	}
}
