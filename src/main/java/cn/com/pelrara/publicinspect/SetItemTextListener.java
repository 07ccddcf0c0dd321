package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity$1;

/**
 * Sets the gender button text to the name chosen in the dialog.
 */
public final class SetItemTextListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmActivity$1 this$1;
	
	public SetItemTextListener(RegisterConfirmActivity$1 outer) {
		this$1 = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the gender names array, so the dialog items must be in the same order.
		this$1.this$0.getGenderButton().setText(this$1.this$0.getGenderNames()[which]);
		dialog.dismiss();
	}
}
