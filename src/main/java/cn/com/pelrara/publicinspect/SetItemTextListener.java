/*
 * Gender dialog handler for the registration confirm screen. It writes the tapped entry of the
 * gender name array onto the gender button and closes the dialog; only the button text is set,
 * with no selection object stored.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

public final class SetItemTextListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener confirmListener;
	
	public SetItemTextListener(RegisterConfirmClickListener outer) {
		confirmListener = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		RegisterConfirmActivity.getGenderButton(confirmListener.activity).setText(RegisterConfirmActivity.getGenderNames(confirmListener.activity)[which]);
		dialog.dismiss();
	}
}
