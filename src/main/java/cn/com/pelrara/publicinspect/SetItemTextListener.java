package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

/**
 * Sets the gender button text to the name chosen in the dialog.
 */
public final class SetItemTextListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener this$1;
	
	public SetItemTextListener(RegisterConfirmClickListener outer) {
		this$1 = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the gender names array, so the dialog items must be in the same order.
		RegisterConfirmActivity.getGenderButton(this$1.activity).setText(RegisterConfirmActivity.getGenderNames(this$1.activity)[which]);
		dialog.dismiss();
	}
}
