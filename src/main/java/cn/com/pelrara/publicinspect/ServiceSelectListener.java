package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

/*
 * 新注册信息确认：服务方式选择
 */
public final class ServiceSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener this$1;
	
	public ServiceSelectListener(RegisterConfirmClickListener outer) {
		this$1 = outer;
	}

	
	public void onClick(DialogInterface dialog, int which) {
		RegisterConfirmActivity.setSelectedServiceItem(this$1.activity, RegisterConfirmActivity.getSelectedServiceItems(this$1.activity).get(which));
		// The button shows the value name of the stored selection.
		RegisterConfirmActivity.getServiceButton(this$1.activity).setText(RegisterConfirmActivity.getSelectedServiceItem(this$1.activity).getValueName());
		dialog.dismiss();
	}
}
