package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

/*
 * 新注册信息确认
 * 民族选择
 */
public final class NationSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener this$1;
	
	public NationSelectListener(RegisterConfirmClickListener outer) {
		this$1 = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		RegisterConfirmActivity.setSelectedNation(this$1.activity, RegisterConfirmActivity.getNationList(this$1.activity).get(which));
		// The button reads back the stored selection, so it always shows what was saved.
		RegisterConfirmActivity.getNationButton(this$1.activity).setText(RegisterConfirmActivity.getSelectedNation(this$1.activity).getNationName());
		dialog.dismiss();
	}
}
