package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity$1;

/*
 * 新注册信息确认
 * 政治面貌选择
 */
public final class PoliticalSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmActivity$1 this$1;
	
	public PoliticalSelectListener(RegisterConfirmActivity$1 outer) {
		this$1 = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		this$1.this$0.setSelectedPolitical(this$1.this$0.getPoliticalList().get(which));
		// The button shows the name of the selection that was just stored.
		this$1.this$0.getPartyButton().setText(this$1.this$0.getSelectedPolitical().getPoliticalName());
		dialog.dismiss();
	}
}
