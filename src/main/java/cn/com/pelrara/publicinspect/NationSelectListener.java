package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity$1;

/*
 * 新注册信息确认
 * 民族选择
 */
public final class NationSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmActivity$1 this$1;
	
	public NationSelectListener(RegisterConfirmActivity$1 outer) {
		this$1 = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		this$1.this$0.setSelectedNation(this$1.this$0.getNationList().get(which));
		// The button reads back the stored selection, so it always shows what was saved.
		this$1.this$0.getNationButton().setText(this$1.this$0.getSelectedNation().getNationName());
		dialog.dismiss();
	}
}
