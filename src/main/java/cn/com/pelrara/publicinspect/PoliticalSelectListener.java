package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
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
		RegisterConfirmActivity.setSelectedPolitical(this$1.activity, RegisterConfirmActivity.getPoliticalList(this$1.activity).get(which));
		// The button shows the name of the selection that was just stored.
		RegisterConfirmActivity.getPartyButton(this$1.activity).setText(RegisterConfirmActivity.getSelectedPolitical(this$1.activity).getPoliticalName());
		dialog.dismiss();
	}
}
