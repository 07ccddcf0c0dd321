package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

/*
 * 新注册信息确认
 * 政治面貌选择
 */
public final class PoliticalSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener this$1;
	
	public PoliticalSelectListener(RegisterConfirmClickListener outer) {
		this$1 = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		this$1.activity.setSelectedPolitical(this$1.activity.getPoliticalList().get(which));
		// The button shows the name of the selection that was just stored.
		this$1.activity.getPartyButton().setText(this$1.activity.getSelectedPolitical().getPoliticalName());
		dialog.dismiss();
	}
}
